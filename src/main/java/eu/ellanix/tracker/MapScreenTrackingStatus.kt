/*
 * Renders the tracking status as two lines of text from two states, and both lines switch their
 * text and colour on the enabled flag. While tracking runs, the second line states the interval:
 * seconds below 60, and whole minutes from 60 upward. When tracking is stopped, it shows a prompt
 * to start instead.
 */
package eu.ellanix.tracker

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Card content showing whether tracking is running and at which interval.
 */
@Composable
internal fun ColumnScope.MapScreenTrackingStatus(
    trackingEnabledState: State<Boolean>,
    trackingIntervalState: State<Int>
) {
    val trackingEnabled by trackingEnabledState
    val interval by trackingIntervalState
    // Unlike the other cards, this column has no fillMaxWidth, so it is only as wide as its text.
    Column(modifier = Modifier.padding(16.dp)) {
        // Both texts share one colour rule: onPrimaryContainer when tracking is enabled and
        // onSurfaceVariant when it is stopped.
        Text(
            text = if (trackingEnabled) "Tracking aktiv" else "Tracking gestoppt",
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleLarge,
            color = if (trackingEnabled) MaterialTheme.colorScheme.onPrimaryContainer else MaterialTheme.colorScheme.onSurfaceVariant
        )
        Spacer(modifier = Modifier.height(4.dp))
        // Interval examples: 45 gives 45s, 60 gives 1 Min, and 150 gives 2 Min. A value of 90
        // gives 1 Min because integer division drops the remaining 30 seconds.
        Text(
            text = if (trackingEnabled) "Tracking alle ${if (interval < 60) "${interval}s" else "${interval / 60} Min"}" else "Tippe Play um zu starten",
            style = MaterialTheme.typography.bodyMedium,
            color = if (trackingEnabled) MaterialTheme.colorScheme.onPrimaryContainer else MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
