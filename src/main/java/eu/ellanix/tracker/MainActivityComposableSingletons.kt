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
    val trackerApp: (@Composable (() -> Unit)) = { TrackerApp() }
    /**
     * The full-size Surface puts the theme background behind all of TrackerApp.
     */
    val appSurface: (@Composable (() -> Unit)) = {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        ) {
            MainActivityComposableSingletons.trackerApp()
        }
    }
    /**
     * Nesting order matters: appSurface reads MaterialTheme.colorScheme, so it must run inside
     * TrackerTheme to get that theme's background color.
     */
    val themedApp: (@Composable (() -> Unit)) = {
        TrackerTheme {
            MainActivityComposableSingletons.appSurface()
        }
    }
}
