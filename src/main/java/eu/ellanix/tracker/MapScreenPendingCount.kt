/*
 * Renders a centred tile from a single Int state: a sync icon, the pending count in a large bold
 * headline, and a small caption beneath. The count is read through a delegate, so the tile
 * recomposes whenever the state changes. The value is shown exactly as stored, with no formatting
 * or clamping, so zero or a negative number appears as it is.
 */
package eu.ellanix.tracker

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Sync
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
 * Card content showing the number of locations not yet uploaded.
 */
@Composable
internal fun ColumnScope.MapScreenPendingCount(
    pendingCountState: State<Int>
) {
    val pendingCount by pendingCountState
    // fillMaxWidth together with CenterHorizontally keeps the icon and both texts centred across
    // whatever width the caller's ColumnScope provides.
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // The content description is null; the number and caption below carry the meaning.
        Icon(Icons.Default.Sync, null, tint = MaterialTheme.colorScheme.primary)
        Spacer(Modifier.height(8.dp))
        // The string template turns the Int into plain digits, for example 1234 shows as 1234
        // without grouping separators.
        Text(
            "$pendingCount",
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineMedium
        )
        // The muted onSurfaceVariant colour and the small label style keep the caption secondary
        // to the number above.
        Text(
            "Ausstehend",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelMedium
        )
    }
}
