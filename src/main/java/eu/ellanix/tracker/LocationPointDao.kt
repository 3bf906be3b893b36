/*
 * Declares the Room queries over location_points: inserting fixes, counting and observing pending
 * ones, fetching the oldest pending batch, flagging sent ids and pruning sent rows. Generated ids
 * grow with each insert, so ordering by id is insertion order.
 */
package eu.ellanix.tracker

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface LocationPointDao {
    @Insert
    suspend fun insert(point: LocationPoint): Long

    @Query("SELECT COUNT(*) FROM location_points")
    suspend fun getTotalCount(): Int

    /**
     * The highest id is the most recent insert; the result is null on an empty table.
     */
    @Query("SELECT * FROM location_points ORDER BY id DESC LIMIT 1")
    suspend fun getLatest(): LocationPoint?

    @Query("SELECT * FROM location_points ORDER BY id DESC LIMIT 1")
    fun observeLatest(): Flow<LocationPoint?>

    /**
     * uploaded is stored as 0 or 1, so = 0 selects the points still waiting for the server.
     */
    @Query("SELECT COUNT(*) FROM location_points WHERE uploaded = 0")
    suspend fun getPendingCount(): Int

    @Query("SELECT COUNT(*) FROM location_points WHERE uploaded = 0")
    fun observePendingCount(): Flow<Int>

    /** The oldest points that the server doesn't have yet. */
    @Query("SELECT * FROM location_points WHERE uploaded = 0 ORDER BY id ASC LIMIT :limit")
    suspend fun getPending(limit: Int): List<LocationPoint>

    @Query("UPDATE location_points SET uploaded = 1 WHERE id IN (:ids)")
    suspend fun markUploaded(ids: List<Long>)

    /** Deletes uploaded points with an id below [id]; pending points stay. */
    @Query("DELETE FROM location_points WHERE uploaded = 1 AND id < :id")
    suspend fun deleteOldUploaded(id: Long)
}
