/*
 * Runs LocationService under Robolectric against a TrackerServer with a signed-in session. Fixes
 * are fed through the shadow LocationManager, and the shadow clock is advanced so each new
 * notification text gets past the throttle. The tests cover provider registration and its
 * interval, and the notification texts for the live, offline, pending, auth-error, no-provider and
 * paused states. They also cover when fixes are uploaded at once or batched, the
 * Stop/Pause/Fortsetzen actions, restart without an intent, and which network fixes are stored
 * beside GPS ones.
 */
package eu.ellanix.tracker

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import android.location.LocationManager.NETWORK_PROVIDER
import android.os.BatteryManager
import android.os.SystemClock
import android.health.connect.HealthPermissions.READ_STEPS
import com.sun.net.httpserver.HttpServer
import healthconnect.ShadowHealthConnectManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystem
import org.robolectric.shadows.ShadowSystemClock
import server.TrackerServer
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CountDownLatch

/** LocationService is instrumented so that its clock (the 5 s notification throttle) is Robolectric's. */
@Config(shadows = [ShadowHealthConnectManager::class], instrumentedPackages = ["eu.ellanix.tracker.LocationService"])
@RunWith(RobolectricTestRunner::class)
class LocationServiceTest {
    private lateinit var server: TrackerServer
    private val prefs get() = PreferencesManager(appContext)
    private val dao get() = AppDatabase.getInstance(appContext).locationPointDao()
    private val locationManager get() = shadowOf(appContext.getSystemService(LocationManager::class.java))

    /**
     * Only the network provider is switched on here. The battery capacity of 80 is what the live
     * notification text shows as a percentage.
     */
    @Before fun setUp() = runBlocking {
        locationManager.setProviderEnabled(NETWORK_PROVIDER, true)
        resetStores()
        server = startServer()
        signIn(ApiClient(appContext))
        shadowOf(appContext as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(appContext.getSystemService(BatteryManager::class.java)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80)
    }

    @After fun tearDown() = server.stop()

    /**
     * Stores the interval, moves the clock on, starts the service with ACTION_START and polls
     * until ready holds. By default, ready means both providers are registered and the
     * notification has moved past "Starte..." to the interval text.
     */
    private fun start(interval: Int, ready: () -> Boolean = { registered() && notification().startsWith("Tracking alle") }): ServiceController<LocationService> {
        runBlocking { prefs.setTrackingInterval(interval) }
        later(10) // Robolectric's clock starts near 0, inside the first throttle window
        val controller = Robolectric.buildService(LocationService::class.java, Intent(LocationService.ACTION_START)).create().startCommand(0, 1)
        waitUntil("start") { ready() }
        return controller
    }

    private fun registered() = locationManager.getLocationRequests(GPS_PROVIDER).isNotEmpty() &&
        locationManager.getLocationRequests(NETWORK_PROVIDER).isNotEmpty()

    private fun shown() = shadowOf(appContext.getSystemService(NotificationManager::class.java)).getNotification(1)

    /**
     * If no notification with id 1 is shown yet, the null chain turns into the string "null".
     * Comparisons then simply fail and waitUntil keeps polling.
     */
    private fun notification(): String = shown()?.extras?.getCharSequence(Notification.EXTRA_TEXT).toString()

    private fun actions() = shown().actions.map { it.title }

    /** Taps the notification's action [title] and runs the service command it starts, as Android does. */
    private fun press(controller: ServiceController<LocationService>, title: String) {
        shown().actions.first { it.title == title }.actionIntent.send()
        // Sending the pending intent only queues the service start. The queued intent is taken
        // from the shadow application and delivered to the same controller as a second command.
        controller.withIntent(shadowOf(appContext as Application).nextStartedService).startCommand(0, 2)
    }

    private fun later(seconds: Long) = ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds))

    /**
     * Each fix is stamped with the shadow clock's wall time and elapsed realtime, so the service
     * sees it as current. A speed of 10 m/s is shown as 36.0 km/h.
     */
    private fun send(provider: String, lat: Double, accuracy: Float = 5f) = locationManager.simulateLocation(Location(provider).apply {
        latitude = lat; longitude = 13.4; speed = 10f; this.accuracy = accuracy
        time = ShadowSystem.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    })

    /** Sends a fix and waits until the service stored [stored] points in all. */
    private fun fix(provider: String, lat: Double, stored: Int, accuracy: Float = 5f) {
        send(provider, lat, accuracy)
        // Waits on the total count rather than the pending count, because a point that is uploaded
        // at once never shows up as pending.
        waitUntil("$stored points") { runBlocking { dao.getTotalCount() } == stored }
    }

    @Test fun startPostsTheNotificationAndRegistersBothProvidersAtTheInterval() {
        val controller = start(60)
        // Before any fix, the foreground notification reads "Starte...". The 60 s interval then
        // becomes 60_000 ms on both providers and the text "Tracking alle 1min".
        assertEquals("Starte...", shadowOf(controller.get()).lastForegroundNotification.extras.getCharSequence(Notification.EXTRA_TEXT))
        assertEquals(60_000L, locationManager.getLocationRequests(GPS_PROVIDER)[0].intervalMillis)
        assertEquals(60_000L, locationManager.getLocationRequests(NETWORK_PROVIDER)[0].intervalMillis)
        waitUntil("interval text") { notification() == "Tracking alle 1min" }
        // Destroyed while the server is silent: the last upload keeps the main thread waiting for none.
        val silent = java.net.ServerSocket(0)
        runBlocking { prefs.setServerUrl("http://127.0.0.1:${silent.localPort}"); dao.insert(point()) }
        val destroying = System.nanoTime()
        controller.destroy()
        assertTrue(System.nanoTime() - destroying < 5_000_000_000L)
        silent.close()
        // Killed, Android restarts the sticky service without an intent.
        val restarted = Robolectric.buildService(LocationService::class.java).create().startCommand(0, 2)
        waitUntil("restart") { registered() && shadowOf(restarted.get()).lastForegroundNotification != null }
    }

    @Test fun shortIntervalSendsEachFixAtOnceWithTheDaysSteps() {
        // The Health Connect shadow reports 1234 steps and READ_STEPS is granted, so the stored
        // point and the live text carry them.
        ShadowHealthConnectManager.install()
        ShadowHealthConnectManager.recordSteps(1234)
        shadowOf(appContext as Application).grantPermissions(READ_STEPS)
        runBlocking { prefs.setHealthConnectEnabled(true) }
        start(5)
        // Six seconds on the clock before each fix, so the previous notification text no longer
        // holds back the next one.
        later(6)
        fix(GPS_PROVIDER, 52.5, 1)
        waitUntil("live text") { notification() == "Live | 36.0 km/h | 1234 Schritte | \uD83D\uDD0B80%" }
        val sent = runBlocking { dao.getLatest()!! }
        assertTrue(sent.uploaded)
        assertEquals(1234L, sent.steps)
        assertEquals("52.5", server.points.single()["latitude"])
        // With the server stopped and READ_STEPS revoked, the next fix stays pending with 0 steps,
        // and the text switches to "Offline gespeichert".
        server.stop()
        shadowOf(appContext as Application).denyPermissions(READ_STEPS)
        later(6)
        fix(GPS_PROVIDER, 52.6, 2)
        waitUntil("offline text") { notification() == "Live | Offline gespeichert | 36.0 km/h" }
        assertEquals(0L, runBlocking { dao.getLatest()!!.steps })
        assertEquals(1, runBlocking { dao.getPendingCount() })
    }

    @Test fun longIntervalStoresFixesUntilTheBatchIsFull() {
        // Eight stored points plus the first fix make 9, below the batch size of 10, so nothing is
        // sent. The second fix fills the batch and all ten go up together.
        runBlocking { repeat(8) { dao.insert(point()) }; prefs.setBatchSize(10) }
        start(60)
        later(6)
        fix(GPS_PROVIDER, 52.5, 9)
        waitUntil("pending text") { notification() == "Tracking | 9 ausstehend" }
        assertTrue(server.points.isEmpty())
        later(61) // the location requests' interval
        fix(GPS_PROVIDER, 52.6, 10)
        waitUntil("batch upload") { runBlocking { dao.getPendingCount() } == 0 }
        assertEquals(10, server.points.size)
    }

    @Test fun authFailureAsksToSignInAgain() {
        // A server that refuses the session, answering only after the throttle of the notification passed.
        val asked = CountDownLatch(1)
        val answer = CountDownLatch(1)
        val refusing = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // The handler counts down asked as soon as the upload arrives and holds its reply until
        // answer is released, 20 s at most. It then sends 401 with no body, since -1 means no
        // body.
        refusing.createContext("/") { ex -> asked.countDown(); answer.await(20, java.util.concurrent.TimeUnit.SECONDS); ex.sendResponseHeaders(401, -1); ex.close() }
        refusing.start()
        // Nine stored points plus the fix fill the batch of 10, so that fix triggers an upload to
        // the refusing server.
        runBlocking { prefs.setServerUrl("http://127.0.0.1:${refusing.address.port}"); repeat(9) { dao.insert(point()) }; prefs.setBatchSize(10) }
        start(60)
        later(6)
        send(GPS_PROVIDER, 1.0)
        waitUntil("upload request") { asked.count == 0L }
        // The clock passes the throttle while the request is still held, so the auth text can show
        // as soon as the 401 arrives. All 10 points must stay pending.
        later(6)
        answer.countDown()
        waitUntil("auth text") { notification() == "Tracking | Authentifizierungsfehler - erneut anmelden" }
        assertEquals(10, runBlocking { dao.getPendingCount() })
        refusing.stop(0)
    }

    @Test fun pauseResumeStopAndDestroy() {
        runBlocking { prefs.setTrackingEnabled(true) }
        val controller = start(60)
        later(6)
        // While tracking, the actions are Stop then Pause. Pausing unregisters both providers and
        // the second action becomes Fortsetzen.
        assertEquals(listOf("Stop", "Pause"), actions())
        press(controller, "Pause")
        assertFalse(registered())
        assertEquals("Tracking pausiert", notification())
        assertEquals(listOf("Stop", "Fortsetzen"), actions())
        later(6)
        press(controller, "Fortsetzen")
        waitUntil("registration") { registered() }
        // Stop unregisters the providers and stops the service itself. The tracking flag is
        // cleared later, hence the wait for it.
        press(controller, "Stop")
        assertFalse(registered())
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
        waitUntil("tracking flag") { !runBlocking { prefs.isTrackingEnabled() } }
        runBlocking { repeat(3) { dao.insert(point()) } }
        // The three points inserted after Stop must still go up during destroy.
        controller.destroy()
        waitUntil("final upload") { runBlocking { dao.getPendingCount() } == 0 }
        assertEquals(3, server.points.size)
    }

    @Test fun startStopStartInQuickSuccessionRegistersOnceAndStopRemovesIt() {
        // No start intent. Three commands go in quick succession to the same instance, ending with
        // START, so the service must end up registered.
        val controller = Robolectric.buildService(LocationService::class.java).create()
        for (action in listOf(LocationService.ACTION_START, LocationService.ACTION_STOP, LocationService.ACTION_START)) {
            controller.withIntent(Intent(action)).startCommand(0, 1)
        }
        waitUntil("registration") { registered() }
        controller.withIntent(Intent(LocationService.ACTION_STOP)).startCommand(0, 2)
        Thread.sleep(300) // time for a late registration
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(registered())
        // Stop must also unregister the receiver for PROVIDERS_CHANGED_ACTION.
        assertTrue(shadowOf(appContext as Application).registeredReceivers.none { it.intentFilter.hasAction(LocationManager.PROVIDERS_CHANGED_ACTION) })
    }

    @Test fun switchingGpsOnWhileTrackingRegistersItAgain() {
        locationManager.setProviderEnabled(GPS_PROVIDER, false)
        locationManager.setProviderEnabled(NETWORK_PROVIDER, false)
        // With both providers off nothing can be registered, so readiness here is the no-provider
        // text instead of the default check.
        start(60) { notification() == "Tracking | Kein Standortanbieter - bitte GPS aktivieren" }
        assertFalse(registered())
        later(6)
        // The provider change must reach the running service and lead to exactly one GPS request
        // at the same 60_000 ms interval.
        locationManager.setProviderEnabled(GPS_PROVIDER, true)
        waitUntil("gps text") { notification() == "Tracking | GPS aktiviert" }
        assertEquals(60_000L, locationManager.getLocationRequests(GPS_PROVIDER).single().intervalMillis)
    }

    @Test fun networkFixCountsWithoutAFreshGpsFix() {
        start(1)
        fix(NETWORK_PROVIDER, 1.0, 1)
        fix(GPS_PROVIDER, 2.0, 2)
        later(20)
        send(NETWORK_PROVIDER, 3.0)
        fix(GPS_PROVIDER, 4.0, 3)
        later(31)
        fix(NETWORK_PROVIDER, 5.0, 4, accuracy = 3f)
        // Expected stored latitudes are 1.0 (network), 2.0 (GPS) and 4.0 (GPS). The network fix
        // 3.0, sent 20 s after a GPS fix, is not stored. Network 5.0, sent 31 s after the last GPS
        // fix and with accuracy 3 instead of 5, is stored.
        assertEquals(listOf(1.0, 2.0, 4.0, 5.0), server.points.map { it["latitude"]!!.toDouble() })
    }
}
