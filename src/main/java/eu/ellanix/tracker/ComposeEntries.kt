package eu.ellanix.tracker

import compiled.compose
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.vector.ImageVector

// The decompiled MainActivityKt.kt and MapScreenCardContent.kt define and call composables in their
// compiled form, with the composer passed by hand: these entries join the two forms.

/** TrackerTheme { } as MainActivityComposableSingletons calls it; darkTheme keeps its default. */
@Composable
fun TrackerTheme(content: @Composable () -> Unit) =
    @Suppress("UNCHECKED_CAST") TrackerTheme(false, content as (Composer, Int) -> Unit, currentComposer, 0, 1)

@Composable
fun TrackerApp() = TrackerApp(currentComposer, 0)

@Suppress("UNUSED_PARAMETER")
fun SetupScreen(preferencesManager: PreferencesManager, onSetupComplete: () -> Unit, composer: Composer?, changed: Int) =
    compose(composer) { SetupScreen(preferencesManager, onSetupComplete) }

@Suppress("UNUSED_PARAMETER")
fun LoginScreen(serverUrl: String, preferencesManager: PreferencesManager, onLoginSuccess: () -> Unit, onBack: () -> Unit,
                composer: Composer?, changed: Int) =
    compose(composer) { LoginScreen(serverUrl, preferencesManager, onLoginSuccess, onBack) }

@Suppress("UNUSED_PARAMETER")
fun MapScreen(preferencesManager: PreferencesManager, onNavigateToSettings: () -> Unit, onNavigateToLogin: () -> Unit,
              composer: Composer?, changed: Int) =
    compose(composer) { MapScreen(preferencesManager, onNavigateToSettings, onNavigateToLogin) }

@Suppress("UNUSED_PARAMETER")
fun SettingsScreen(preferencesManager: PreferencesManager, onBack: () -> Unit, onLogout: () -> Unit, composer: Composer?, changed: Int) =
    compose(composer) { SettingsScreen(preferencesManager, onBack, onLogout) }

/** Bit 2 of defaults: the icon keeps its default, none. */
@Suppress("UNUSED_PARAMETER")
fun LocationDetailRow(label: String, value: String, icon: ImageVector?, composer: Composer?, changed: Int, defaults: Int) =
    compose(composer) { LocationDetailRow(label, value, if (defaults and 4 != 0) null else icon) }
