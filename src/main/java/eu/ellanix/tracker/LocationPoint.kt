package eu.ellanix.tracker

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One recorded fix, kept until the server has it. */
@Entity(tableName = "location_points")
data class LocationPoint(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val accuracy: Float,
    val speed: Float,
    val heading: Float,
    val batteryLevel: Int,
    val steps: Long,
    val source: String,
    val recordedAt: String,
    val uploaded: Boolean = false
)
