/*
 * Picks the tracking button icon from trackingEnabled: a stop icon and stop description while
 * tracking is on, otherwise a play icon and start description, recomposing whenever that State
 * changes.
 */
package eu.ellanix.tracker

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class TrackingIconContent(
    private val trackingEnabled: State<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            if (trackingEnabled.value) Icons.Filled.Stop else Icons.Filled.PlayArrow,
            contentDescription = if (trackingEnabled.value) "Tracking stoppen" else "Tracking starten"
        )
    }
}
