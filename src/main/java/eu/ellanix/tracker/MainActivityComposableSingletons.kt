package eu.ellanix.tracker

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Pre-composed lambdas for MainActivity composables, cached to prevent
 * recompositions from unchanged content slots.
 */
internal object MainActivityComposableSingletons {
    val lambda1: (@Composable (() -> Unit)) = { TrackerApp() }
    /**
     * The full-size Surface puts the theme background behind all of TrackerApp.
     */
    val lambda2: (@Composable (() -> Unit)) = {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        ) {
            MainActivityComposableSingletons.lambda1()
        }
    }
    /**
     * Nesting order matters: lambda2 reads MaterialTheme.colorScheme, so it must run inside
     * TrackerTheme to get that theme's background color.
     */
    val lambda3: (@Composable (() -> Unit)) = {
        TrackerTheme {
            MainActivityComposableSingletons.lambda2()
        }
    }
}
