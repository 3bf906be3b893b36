/*
 * Provides the Room database of recorded points, built lazily once per process; callers reach the
 * points only through the DAO it returns.
 */
package eu.ellanix.tracker

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [LocationPoint::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun locationPointDao(): LocationPointDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        /** One database for the whole process. */
        fun getInstance(context: Context): AppDatabase =
            instance ?: synchronized(this) {
                // Checked again inside the lock, so two threads that both passed the first check
                // don't build two databases.
                instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "tracker.db")
                    .build().also { instance = it }
            }
    }
}
