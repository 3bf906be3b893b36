package eu.ellanix.tracker

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Pre-composed lambdas for SetupScreen composables, cached to prevent
 * recompositions from unchanged content slots.
 */
internal object SetupScreenComposableSingletons {
    val serverUrlLabel: (@Composable (() -> Unit)) = { Text("Server URL") }
    /**
     * This sample URL shows the expected https form. It is display text only, not a default value.
     */
    val serverUrlPlaceholder: (@Composable (() -> Unit)) = { Text("https://cloud.example") }
    val continueText: (@Composable (RowScope.() -> Unit)) = {
        Text("Weiter")
    }
}
