/*
 * Seeds a logged-in session so that MainActivity opens on the main screen, then works through the
 * settings. It checks that batch sizes outside 10..200 or not numeric are refused, and saves 120
 * and the one-minute interval. It then turns on steps by granting READ_STEPS to the Health Connect
 * shadow and logs out. The stores are polled, because the screen's writes can land after the taps
 * return.
 */
package eu.ellanix.tracker

import healthconnect.ShadowHealthConnectManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Settings, through MainActivity as the app joins them. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    private val prefs get() = PreferencesManager(appContext)

    @Before fun setUp() = resetStores()

    @Test fun settingsCheckTheBatchSizeChangeTheIntervalTurnOnStepsAndLogOut() {
        // This must happen before Phone starts the app, so that the Health Connect client finds
        // the service published.
        ShadowHealthConnectManager.install()
        runBlocking {
            prefs.setServerUrl("http://127.0.0.1:9")
            prefs.setSessionCookie("session=1")
            prefs.setIsLoggedIn(true)
        }
        val phone = Phone()
        // The app's title only shows once the seeded login has taken the app past setup and login.
        phone.until { "3DNS Tracker" in screen() }
        phone.tap("Einstellungen")
        // "5" is below the range and "abc" is not a number; both must give the same error.
        for (refused in listOf("5", "abc")) {
            phone.type("Paketgröße (10-200)", refused)
            phone.tap("Speichern")
            assertTrue("Ungültige Paketgröße: erlaubt sind 10 bis 200" in phone.screen())
        }
        phone.type("Paketgröße (10-200)", "120")
        phone.tap("Speichern")
        phone.tap("1 Min")
        // "1 Min" must be stored as 60, the interval unit being seconds.
        assertTrue(phone.until { runBlocking { prefs.getBatchSize() == 120 && prefs.getTrackingInterval() == 60 } })
        phone.tap("Health Connect")
        // The shadow's aggregate checks this permission; without the grant it answers with a
        // security error instead of a step count.
        phone.answer("android.permission.health.READ_STEPS", true)
        assertTrue(phone.until { "Schrittzähler aktiv." in screen() })
        assertTrue(runBlocking { prefs.isHealthConnectEnabled() })
        phone.tap("Abmelden")
        phone.until { "Einstellungen" !in screen() }
        assertEquals("", runBlocking { prefs.getSessionCookie() })
        assertFalse(runBlocking { prefs.getIsLoggedIn() })
        // onLogout left the settings; whether setup or login shows is a race in TrackerApp (README).
        val screen = phone.screen()
        // The assertion message is the screen dump, so a failure shows what was on screen.
        assertTrue(screen.toString(), "Einstellungen" !in screen && ("Weiter" in screen || "Anmeldung" in screen))
    }
}
