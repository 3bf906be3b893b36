package eu.ellanix.tracker

import android.app.Application
import android.location.LocationManager
import healthconnect.ShadowHealthConnectManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): runs the app in Robolectric, its host here, and plays the steps of
 * the file that -Dsteps names. Not a test: surefire runs it only when asked for by name.
 * LocationService is instrumented, as in LocationServiceTest: its clock is the phone's. The phone
 * has Health Connect (the stand-in in stubs/healthconnect).
 */
@Config(shadows = [ShadowHealthConnectManager::class], instrumentedPackages = ["eu.ellanix.tracker.LocationService"])
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {
    @Test fun run() {
        val app = appContext as Application
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        ShadowHealthConnectManager.install()
        val phone = Phone()
        for (line in File(System.getProperty("steps")).readLines()) {
            if (line.isNotBlank() && !line.startsWith("#")) phone.step(line)
        }
    }
}
