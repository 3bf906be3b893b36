/*
 * Exercises ApiClient against a TrackerServer started for each test, after resetStores has cleared
 * the database and preferences. It covers batch uploads of pending points and their UploadResult,
 * single-point uploads, draining every pending batch, and the browser sign-in handshake. The
 * server is stopped after every test.
 */
package eu.ellanix.tracker

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.TrackerServer

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    private lateinit var server: TrackerServer
    private lateinit var api: ApiClient
    private val dao get() = AppDatabase.getInstance(appContext).locationPointDao()

    @Before fun setUp() = runBlocking {
        resetStores()
        server = startServer()
        api = ApiClient(appContext)
    }

    @After fun tearDown() = server.stop()

    @Test fun pendingPointsGoUpAndAreMarkedUploaded() = runBlocking {
        signIn(api)
        repeat(3) { dao.insert(point(lat = it + 0.5)) }
        // Three pending points go up in one call. A second call with nothing pending is still
        // Success(0), not an error.
        assertEquals(UploadResult.Success(3), api.uploadBatch())
        assertEquals(0, dao.getPendingCount())
        // The server keeps each field as a string, in insertion order, so lat = it + 0.5 arrives
        // as "0.5", "1.5", "2.5".
        assertEquals(listOf("0.5", "1.5", "2.5"), server.points.map { it["latitude"] })
        assertEquals(UploadResult.Success(0), api.uploadBatch())
    }

    @Test fun unknownCookieIsAnAuthErrorAndPointsStayPending() = runBlocking {
        // The server never issued this cookie, so the upload must end as AuthError and leave the
        // point pending.
        PreferencesManager(appContext).setSessionCookie("session=forged")
        dao.insert(point())
        assertEquals(UploadResult.AuthError, api.uploadBatch())
        assertEquals(1, dao.getPendingCount())
    }

    @Test fun noServerIsNoNetwork() = runBlocking {
        signIn(api)
        // With the server stopped, the refused connection is reported as NoNetwork and the point
        // stays pending.
        server.stop()
        dao.insert(point())
        assertEquals(UploadResult.NoNetwork, api.uploadBatch())
        assertEquals(1, dao.getPendingCount())
    }

    @Test fun uploadDirectTellsWhetherTheServerStoredThePoint() = runBlocking {
        signIn(api)
        assertTrue(api.uploadDirect(1.0, 2.0, 3.0, 4f, 5f, 6f, 70, 8, "unknown", "2026-12-17T10:00:00Z"))
        assertEquals("70", server.points.single()["batteryLevel"])
        server.stop()
        assertFalse(api.uploadDirect(1.0, 2.0, 3.0, 4f, 5f, 6f, 70, 8, "unknown", "2026-12-17T10:00:00Z"))
    }

    @Test fun uploadAllPendingSendsEveryBatch() = runBlocking {
        signIn(api)
        // A batch size of 10 with 25 pending points takes three batches (10, 10, 5).
        // uploadAllPending returns the total that was sent.
        PreferencesManager(appContext).setBatchSize(10)
        repeat(25) { dao.insert(point()) }
        assertEquals(25, api.uploadAllPending())
        assertEquals(25, server.points.size)
        assertEquals(0, dao.getPendingCount())
    }

    @Test fun browserSignInYieldsTheCookieOnlyWithThePassword() = runBlocking {
        val login = api.startBrowserLogin()
        assertNull(api.pollBrowserLogin(login.token))
        // A wrong password is answered with 401 and the poll stays null. The right password gets
        // 200, and the next poll returns the session cookie.
        assertEquals(401, browserSignIn(login.url, USER, "falsch"))
        assertNull(api.pollBrowserLogin(login.token))
        assertEquals(200, browserSignIn(login.url, USER, PASSWORD))
        assertTrue(api.pollBrowserLogin(login.token)!!.startsWith("session="))
        // The token works only once: polling again after success throws with the message
        // "Anmeldung abgelaufen".
        val expired = runCatching { api.pollBrowserLogin(login.token) }.exceptionOrNull()
        assertEquals("Anmeldung abgelaufen", expired?.message)
    }
}
