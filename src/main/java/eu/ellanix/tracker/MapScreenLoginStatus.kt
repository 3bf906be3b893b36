/*
 * Renders one row of card content from two Compose states: a cloud icon and a bold status label
 * that both switch on the login flag, with the server URL underneath when it is not blank. Both
 * states are read through delegates, so the row recomposes whenever either value changes.
 */
package eu.ellanix.tracker

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudDone
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Card content showing the login state and the configured server.
 */
@Composable
internal fun ColumnScope.MapScreenLoginStatus(
    isLoggedInState: State<Boolean>,
    serverUrlState: State<String>
) {
    // Connection status
    val loggedIn by isLoggedInState
    val serverUrl by serverUrlState
    // The row spans the card width, so the weighted text column gets all the space left after the
    // fixed 32 dp icon and the 12 dp spacer.
    Row(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        // The content description is null, so the icon is decorative and the label carries the
        // status. A primary tint marks logged in and an error tint marks logged out.
        Icon(
            if (loggedIn) Icons.Default.CloudDone else Icons.Default.CloudOff,
            null,
            modifier = Modifier.size(32.dp),
            tint = if (loggedIn) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error
        )
        Spacer(Modifier.width(12.dp))
        // weight(1f) is available because this Column sits in the Row's scope. It bounds the text
        // width, so a long server URL wraps instead of widening the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                if (loggedIn) "Verbunden" else "Nicht angemeldet",
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleSmall
            )
            // An empty or whitespace-only URL adds no second line, and the row then shows only the
            // status label.
            if (serverUrl.isNotBlank()) Text(
                serverUrl,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
