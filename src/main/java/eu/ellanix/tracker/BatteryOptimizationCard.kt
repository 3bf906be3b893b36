/*
 * Draws a warning card inside a column that asks the user to stop battery optimization for the
 * app. The card keeps no state of its own, so the caller decides when it appears. Its button sends
 * the system request to exempt this app's own package.
 */
package eu.ellanix.tracker

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BatteryFull
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Battery Optimization warning card */
@Composable
fun ColumnScope.BatteryOptimizationCard(
    context: Context,
) {
    // A 16dp padding surrounds the card content, which is the heading row, the explanation text
    // and the button, with an 8dp spacer between each.
    Column(modifier = Modifier.padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The icon has no content description, so screen readers skip it and the heading text
            // carries the meaning. The error tint marks the card as a warning.
            Icon(
                Icons.Default.BatteryFull,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.error
            )
            Spacer(
                modifier = Modifier.width(8.dp)
            )
            Text(
                text = "Akkuoptimierung deaktivieren",
                style = MaterialTheme.typography.titleMedium
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = "Für zuverlässiges Hintergrund-Tracking muss die Akkuoptimierung für diese App deaktiviert werden.",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onErrorContainer
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The intent's data is a package: URI built from the context's package name, so the system
        // request names this app only. The activity is started from the context passed to the
        // card.
        TextButton(
            onClick = {
                val intent = Intent(
                    Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                    Uri.parse("package:${context.packageName}")
                )
                context.startActivity(intent)
            },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Einstellungen öffnen")
        }
    }
}
