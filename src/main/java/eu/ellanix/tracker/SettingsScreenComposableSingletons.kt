/*
 * Holds the settings screen's fixed title, back icon, batch-size field label and three button
 * bodies as composable lambdas built once. The logout content reads the theme's error color when
 * it composes.
 */
package eu.ellanix.tracker

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Logout
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Pre-composed lambdas for SettingsScreen composables, cached to prevent
 * recompositions from unchanged content slots.
 */
internal object SettingsScreenComposableSingletons {
    val title: (@Composable (() -> Unit)) = { Text("Einstellungen") }
    val backIcon: (@Composable (() -> Unit)) = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, "Zurück")
    }
    /**
     * The 10–200 range shown here is display text only; this lambda applies no limit itself.
     */
    val batchSizeLabel: (@Composable (() -> Unit)) = { Text("Paketgröße (10-200)") }
    val saveText: (@Composable (RowScope.() -> Unit)) = { Text("Speichern") }
    val disableNowText: (@Composable (RowScope.() -> Unit)) = { Text("Jetzt deaktivieren") }
    /**
     * The icon and the text both take colorScheme.error, so the whole row stands out as a
     * destructive action. The icon needs no description because the text labels it.
     */
    val logoutContent: (@Composable (RowScope.() -> Unit)) = {
        Icon(Icons.Filled.Logout, null, tint = MaterialTheme.colorScheme.error)
        Spacer(Modifier.width(8.dp))
        Text("Abmelden", color = MaterialTheme.colorScheme.error)
    }
}
