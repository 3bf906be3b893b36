/*
 * Drives MainActivity through Phone from setup to the main screen. A blank URL is refused and a
 * valid one is stored without its slash. While no server listens on the chosen port, login shows
 * the unreachable error. A TrackerServer is then started on that port, and retrying plus the
 * browser sign-in lead to "Verbunden" with a stored session cookie.
 */
package eu.ellanix.tracker

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import server.TrackerServer
import java.net.ServerSocket

/** Setup, login and settings, through MainActivity as the app joins them. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    /**
     * A new manager on each read, which sees the app's writes because all instances share one
     * store.
     */
    private val prefs get() = PreferencesManager(appContext)

    @Before fun setUp() = resetStores()

    @Test fun setupThenLoginFailsUntilTheServerIsUpThenMain() {
        // Binding port 0 yields a free port; closing the socket at once leaves nothing listening
        // there until TrackerServer starts.
        val port = ServerSocket(0).use { it.localPort }
        val phone = Phone()
        phone.type("Server URL", " ")
        // With a blank URL the tap on "Weiter" must fail, so setup does not advance.
        assertTrue(runCatching { phone.tap("Weiter") }.isFailure)
        phone.type("Server URL", "http://127.0.0.1:$port/")
        phone.tap("Weiter")
        assertEquals("http://127.0.0.1:$port", runBlocking { prefs.getServerUrl() })
        assertTrue(phone.until { screen().containsAll(listOf("Anmeldung", "Server nicht erreichbar", "Erneut versuchen")) })
        val server = TrackerServer(port, USER, PASSWORD).apply { start() }
        try {
            phone.tap("Erneut versuchen")
            phone.browser(USER, PASSWORD)
            phone.pass(3)
            assertTrue(phone.until { "Verbunden" in screen() })
            // Both the login flag and a cookie in the form the server issues ("session=…") must be
            // stored.
            assertTrue(runBlocking { prefs.getIsLoggedIn() && prefs.getSessionCookie().startsWith("session=") })
        } finally {
            server.stop()
        }
    }
}
