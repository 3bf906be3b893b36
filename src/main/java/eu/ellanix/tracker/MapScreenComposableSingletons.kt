/*
 * Holds the map screen's fixed UI pieces as composable lambdas: a settings icon, the content of a
 * login button, an empty-state placeholder and a notice that location permission is needed. Every
 * color and text style is read from MaterialTheme when the lambda composes. The pieces therefore
 * follow whichever theme surrounds the place that invokes them.
 */
package eu.ellanix.tracker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Login
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Pre-composed lambdas for MapScreen composables, cached to prevent
 * recompositions from unchanged content slots.
 */
internal object MapScreenComposableSingletons {
    /**
     * This icon has no text beside it, so its content description is the only label accessibility
     * services get.
     */
    val settingsIcon: (@Composable (() -> Unit)) = {
        Icon(Icons.Filled.Settings, "Einstellungen")
    }
    /**
     * The icon's null description marks it as decorative because the Login text already names the
     * row. The 8 dp spacer is the gap between icon and text.
     */
    val loginButtonContent: (@Composable (RowScope.() -> Unit)) = {
        Icon(Icons.AutoMirrored.Filled.Login, null)
        Spacer(Modifier.width(8.dp))
        Text("Login")
    }
    /**
     * The lambda has a ColumnScope receiver but still nests its own Column. Its 32 dp padding and
     * horizontal centering therefore hold however the caller's column arranges children.
     * fillMaxWidth makes centering relative to the full width, not to the widest child.
     */
    val emptyState: (@Composable (ColumnScope.() -> Unit)) = {
        Column(
            Modifier.fillMaxWidth().padding(32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // At 48 dp and tinted onSurfaceVariant like both texts, the icon matches the muted
            // placeholder look.
            Icon(
                Icons.Filled.LocationOn, null, Modifier.size(48.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
            // There is a gap only between the icon and the headline; the two texts sit directly
            // against each other.
            Spacer(Modifier.height(12.dp))
            Text(
                "Noch keine Standortdaten",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.titleMedium
            )
            // TextAlign.Center centers lines within this Text's own bounds, and the Column centers
            // each child.
            Text(
                "Starte Tracking um den ersten Punkt aufzuzeichnen",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
    /**
     * onErrorContainer is the Material 3 content color paired with errorContainer backgrounds.
     * Unlike emptyState, this Column has no fillMaxWidth, so it centers its texts within the width
     * of the longer one.
     */
    val permissionRequiredContent: (@Composable (ColumnScope.() -> Unit)) = {
        Column(
            Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                "Standortberechtigung erforderlich",
                color = MaterialTheme.colorScheme.onErrorContainer,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleSmall
            )
            Spacer(Modifier.height(4.dp))
            Text(
                "Standortberechtigung erteilen um GPS-Tracking zu aktivieren.",
                color = MaterialTheme.colorScheme.onErrorContainer,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
