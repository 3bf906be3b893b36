/*
 * Shows MapScreen inside MainActivity through Phone.show. It goes from a signed-out start with no
 * data to a signed-in state with two stored points and a running server. It checks the permission
 * requests behind the tracking button, the status and last-point cards, and the upload button with
 * its result.
 */
package eu.ellanix.tracker

import androidx.compose.runtime.key
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** MapScreen for stored states, its tracking button and its upload button (one test: see pom.xml's reuseForks). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class MapScreenTest {
    private val prefs get() = PreferencesManager(appContext)
    private val dao get() = AppDatabase.getInstance(appContext).locationPointDao()

    @Test fun cardsTrackingButtonAndUpload() {
        resetStores()
        val phone = Phone()
        var shown = 0
        // A new key each time: MapScreen starts afresh, reading the permissions again.
        val mapScreen = { val key = shown++; phone.show { key(key) { TrackerTheme { MapScreen(PreferencesManager(appContext), {}, {}) } } } }
        mapScreen()
        // Not signed in, not tracking and with no stored points, the screen shows the empty
        // states.
        assertTrue(phone.until { screen().containsAll(listOf("Nicht angemeldet", "Login", "Tracking gestoppt", "Noch keine Standortdaten")) })

        // Without permissions the button asks for notifications, then location; a denial shows the snackbar.
        phone.tap("Tracking starten")
        phone.answer("POST_NOTIFICATIONS", false)
        phone.answer("ACCESS_FINE_LOCATION", false)
        assertTrue(phone.until { "Standortberechtigung für Tracking erforderlich" in screen() })

        // The server is started and a client signed in before the second round. The finally block
        // stops the server even when an assertion fails.
        val server = runBlocking { startServer().also { signIn(ApiClient(appContext)) } }
        try {
            runBlocking {
                prefs.setIsLoggedIn(true)
                prefs.setTrackingInterval(120)
                dao.insert(point())
                dao.insert(point().copy(steps = 1234))
            }
            mapScreen()
            phone.tap("Tracking starten")
            phone.answer("POST_NOTIFICATIONS", true)
            phone.answer("ACCESS_FINE_LOCATION", true)
            // With both permissions granted, the tap turns the tracking flag on, and the service
            // the app starts must post its notification.
            assertTrue(phone.until { runBlocking { prefs.isTrackingEnabled() } })
            assertTrue(phone.until { notification() != null })
            val screen = phone.screen()
            // From the two sample points: "2" matches the stored count and "1234" is the second
            // point's steps. An interval of 120 s reads "Tracking alle 2 Min", and speed 1 m/s
            // reads 3.6 km/h. Altitude 40, accuracy 5 and battery 80 read "40 m", "±5 m" and
            // "80%".
            assertTrue(screen.toString(), screen.containsAll(listOf(
                "Verbunden", "Tracking aktiv", "Tracking alle 2 Min", "2", "1234", "Letzter Standort",
                "52.50000, 13.40000", "3.6 km/h", "40 m", "±5 m", "80%"
            )))

            phone.tap("Hochladen")
            // Both pending points go up and the screen reports the count. The upload button is
            // then gone or disabled, so a second tap fails.
            assertTrue(phone.until { "2 Punkte hochgeladen" in screen() })
            assertEquals(2, server.points.size)
            assertTrue(runCatching { phone.tap("Hochladen") }.isFailure)
        } finally {
            server.stop()
        }
    }
}
