/*
 * With a server URL stored and the logged-in flag set, Phone opens the main screen. The test then
 * checks that the battery card survives a denied exemption and goes away once the exemption is
 * granted.
 */
package eu.ellanix.tracker

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The main screen's battery card and the user's answer to its request, through MainActivity (one test: see pom.xml's reuseForks). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class BatteryOptimizationTest {
    @Test fun theCardStaysUntilTheUserExemptsTheApp() {
        resetStores()
        runBlocking {
            PreferencesManager(appContext).setServerUrl("http://127.0.0.1:9")
            PreferencesManager(appContext).setIsLoggedIn(true)
        }
        val phone = Phone()
        phone.tap("Einstellungen öffnen")
        // The request must name this app's own package as a package: URI.
        assertEquals("package:${appContext.packageName}", phone.batteryRequest?.dataString)
        phone.battery(false)
        // After a denial the card is still shown, so the user can open the request again.
        assertTrue("Akkuoptimierung deaktivieren" in phone.screen())
        phone.tap("Einstellungen öffnen")
        phone.battery(true)
        assertTrue(phone.until { "Akkuoptimierung deaktivieren" !in screen() })
    }
}
