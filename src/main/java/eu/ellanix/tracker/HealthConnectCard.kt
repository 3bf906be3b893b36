/*
 * Shows a Health Connect card made of a title row with a switch and a status line beneath it. The
 * switch mirrors the enabled flag read from the supplied State. Turning it on only launches the
 * permission request for HealthConnectManager.PERMISSIONS. Turning it off writes false to
 * preferences in a coroutine on the given scope. The card never sets the flag to true itself. When
 * Health Connect is unavailable, the switch is disabled and the status line shows an
 * error-coloured notice.
 */
package eu.ellanix.tracker

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Health Connect status and permission card */
@Composable
fun ColumnScope.HealthConnectCard(
    healthConnectAvailable: Boolean,
    healthConnectEnabledDelegate: State<Boolean>,
    healthPermissionLauncher: ManagedActivityResultLauncher<Set<String>, Set<String>>,
    scope: CoroutineScope,
    preferencesManager: PreferencesManager,
) {
    // Reading through the delegate subscribes this composable to the State, so the card recomposes
    // whenever the flag changes.
    val healthConnectEnabled by healthConnectEnabledDelegate
    Column(modifier = Modifier.padding(16.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                Icons.Default.FavoriteBorder,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary
            )
            Spacer(
                modifier = Modifier.width(8.dp)
            )
            // weight(1f) gives the title all remaining row width, which pushes the switch to the
            // row's end.
            Text(
                text = "Health Connect",
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleMedium
            )
            // checked comes from the stored flag rather than from local state. A tap therefore
            // does not move the switch until the flag itself changes.
            Switch(
                checked = healthConnectEnabled,
                onCheckedChange = { enabled ->
                    if (enabled) {
                        healthPermissionLauncher.launch(HealthConnectManager.PERMISSIONS)
                    } else {
                        scope.launch {
                            preferencesManager.setHealthConnectEnabled(false)
                        }
                    }
                },
                enabled = healthConnectAvailable
            )
        }
        Spacer(modifier = Modifier.height(4.dp))
        // The message is chosen in order, and unavailability is checked first. For example, with
        // healthConnectAvailable false and the flag true, the card still reads "not installed" and
        // not "active".
        Text(
            text = if (!healthConnectAvailable) {
                "Health Connect ist nicht installiert."
            } else if (healthConnectEnabled) {
                "Schrittzähler aktiv."
            } else {
                "Schrittzähler über Health Connect aktivieren."
            },
            style = MaterialTheme.typography.bodySmall,
            color = if (!healthConnectAvailable) {
                MaterialTheme.colorScheme.error
            } else {
                MaterialTheme.colorScheme.onSurfaceVariant
            }
        )
    }
}
