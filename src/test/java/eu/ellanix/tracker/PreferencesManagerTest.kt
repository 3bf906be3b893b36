/*
 * Checks PreferencesManager on its own: values written through one instance can be read through
 * another, the tracking interval and the batch size fall back to defaults and are clamped into
 * their ranges, and logout clears only the session. resetStores runs before each test so that the
 * process-wide store from an earlier test is not reused. Every suspend call runs inside
 * runBlocking.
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

@RunWith(RobolectricTestRunner::class)
class PreferencesManagerTest {
    @Before fun setUp() = resetStores()

    /**
     * The reading manager is a new instance, so the URL comes back from the shared store, and it
     * comes back without the trailing slash it was written with.
     */
    @Test fun valuesSurviveANewManagerAndUrlLosesTrailingSlash() = runBlocking {
        PreferencesManager(appContext).setServerUrl("https://track.example/")
        assertEquals("https://track.example", PreferencesManager(appContext).getServerUrl())
    }

    @Test fun intervalAndBatchSizeAreClampedWithDefaults() = runBlocking {
        val prefs = PreferencesManager(appContext)
        // A fresh store gives an interval of 1 and a batch size of 50.
        assertEquals(1, prefs.getTrackingInterval())
        assertEquals(50, prefs.getBatchSize())
        // Each setter clamps its value: 0 becomes 1 and 500 becomes 200, while on the second round
        // 7200 becomes 3600 and 5 becomes 10. The ranges are therefore 1..3600 and 10..200.
        prefs.setTrackingInterval(0)
        prefs.setBatchSize(500)
        assertEquals(1, prefs.getTrackingInterval())
        assertEquals(200, prefs.getBatchSize())
        prefs.setTrackingInterval(7200)
        prefs.setBatchSize(5)
        assertEquals(3600, prefs.getTrackingInterval())
        assertEquals(10, prefs.getBatchSize())
    }

    @Test fun logoutClearsTheSessionOnly() = runBlocking {
        val prefs = PreferencesManager(appContext)
        prefs.setServerUrl("https://track.example")
        prefs.setSessionCookie("sid=1")
        prefs.setIsLoggedIn(true)
        prefs.setTrackingEnabled(true)
        prefs.setTrackingInterval(60)
        prefs.setBatchSize(120)
        prefs.setHealthConnectEnabled(true)
        // Logout resets the cookie, the login flag and the tracking switch, and keeps the URL, the
        // interval, the batch size and the Health Connect switch.
        prefs.logout()
        assertEquals("", prefs.getSessionCookie())
        assertFalse(prefs.getIsLoggedIn())
        assertFalse(prefs.isTrackingEnabled())
        assertEquals("https://track.example", prefs.getServerUrl())
        assertEquals(60, prefs.getTrackingInterval())
        assertEquals(120, prefs.getBatchSize())
        assertTrue(prefs.isHealthConnectEnabled())
    }
}
