/*
 * Renders a centred tile with the step value of the latest LocationPoint, taken from a nullable
 * state, with a walking icon above it and a caption below. Reading the state through a delegate
 * makes the tile recompose with each new point. It uses the same layout, padding and text styles
 * as MapScreenPendingCount.
 */
package eu.ellanix.tracker

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.DirectionsWalk
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Card content showing the step count of the latest recorded point.
 */
@Composable
internal fun ColumnScope.MapScreenStepsCount(
    latestPointState: State<LocationPoint?>
) {
    val latestPoint by latestPointState
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // The AutoMirrored variant of the icon flips horizontally in right-to-left layouts.
        Icon(Icons.AutoMirrored.Filled.DirectionsWalk, null, tint = MaterialTheme.colorScheme.primary)
        Spacer(Modifier.height(8.dp))
        // When latestPoint is null, the safe call yields null and the elvis operator substitutes
        // 0L. The tile then shows 0 rather than the text null.
        Text(
            "${latestPoint?.steps ?: 0L}",
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineMedium
        )
        // The caption uses the same muted colour and label style as the pending tile's caption.
        Text(
            "Schritte",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelMedium
        )
    }
}
