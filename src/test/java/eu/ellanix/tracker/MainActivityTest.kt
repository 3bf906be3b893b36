/*
 * Checks that MainActivity picks its first screen from the stored server URL and login flag. Also
 * checks that TrackerTheme chooses a light or dark background from the night qualifier.
 */
package eu.ellanix.tracker

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val prefs get() = PreferencesManager(appContext)

    @Before fun setUp() = resetStores()

    @Test fun opensOnSetupThenLoginThenMain() {
        // Each step launches a fresh Phone, so the activity reads the stores anew. With nothing
        // set it shows setup's "Weiter", a URL alone shows "Anmeldung", and a URL with the
        // logged-in flag shows the main screen.
        assertTrue(Phone().until { "Weiter" in screen() })
        runBlocking { prefs.setServerUrl("http://127.0.0.1:9") }
        assertTrue(Phone().until { "Anmeldung" in screen() })
        runBlocking { prefs.setIsLoggedIn(true) }
        assertTrue(Phone().until { "3DNS Tracker" in screen() })
    }

    @Test fun themeFollowsNightMode() {
        fun background(): Color {
            var color = Color.Unspecified
            // A bare ComponentActivity, so only TrackerTheme decides the color. Idling the main
            // looper runs the composition that captures it.
            val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            activity.setContent { TrackerTheme { color = MaterialTheme.colorScheme.background } }
            shadowOf(android.os.Looper.getMainLooper()).idle()
            return color
        }
        // A luminance above 0.5 counts as light. After the +night qualifier is added, the same
        // check must fail.
        assertTrue(background().luminance() > 0.5f)
        RuntimeEnvironment.setQualifiers("+night")
        assertFalse(background().luminance() > 0.5f)
    }
}
