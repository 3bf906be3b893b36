/*
 * Checks whether Health Connect can be used on this device and sums today's recorded steps through
 * its aggregate API. The permission set is the one the settings screen asks for before it enables
 * the feature.
 */
package eu.ellanix.tracker

import android.content.Context
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.request.AggregateRequest
import androidx.health.connect.client.time.TimeRangeFilter
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/** Reads the day's steps from Health Connect. */
class HealthConnectManager(private val context: Context) {
    companion object {
        /** What the Health Connect card asks for: reading steps. */
        val PERMISSIONS = setOf(HealthPermission.getReadPermission(StepsRecord::class))
    }

    fun isAvailable(): Boolean =
        HealthConnectClient.getSdkStatus(context) == HealthConnectClient.SDK_AVAILABLE

    /** The steps from local midnight until now. */
    suspend fun getTodaySteps(): Long {
        // Midnight in the device's time zone, so the day follows the local clock rather than UTC.
        val midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant()
        val response = HealthConnectClient.getOrCreate(context).aggregate(
            AggregateRequest(setOf(StepsRecord.COUNT_TOTAL), TimeRangeFilter.between(midnight, Instant.now()))
        )
        // The aggregate holds no value when no step records fall in the range, and that case reads
        // as 0.
        return response[StepsRecord.COUNT_TOTAL] ?: 0L
    }
}
