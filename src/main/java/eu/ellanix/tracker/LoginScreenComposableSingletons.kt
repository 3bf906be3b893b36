/*
 * Holds the login screen's fixed title, back icon and two button labels as composable lambdas
 * built once when the object initializes. The RowScope ones fit row-content slots such as Material
 * 3 button bodies.
 */
package eu.ellanix.tracker

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Pre-composed lambdas for LoginScreen composables, cached to prevent
 * recompositions from unchanged content slots.
 */
internal object LoginScreenComposableSingletons {
    val title: (@Composable (() -> Unit)) = { Text("Anmeldung") }
    /**
     * The icon stands alone, so its description is what screen readers announce.
     */
    val backIcon: (@Composable (() -> Unit)) = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, "Zurück")
    }
    val reopenBrowserText: (@Composable (RowScope.() -> Unit)) = { Text("Browser erneut öffnen") }
    val retryText: (@Composable (RowScope.() -> Unit)) = { Text("Erneut versuchen") }
}
