package eu.ellanix.tracker

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Talks to the user's server (the API is described in stubs/server/TrackerServer.java): uploads
 * points with the session cookie and runs the sign-in that happens in the browser.
 */
class ApiClient(context: Context) {
    private val preferencesManager = PreferencesManager(context)
    private val dao = AppDatabase.getInstance(context).locationPointDao()

    /** A browser sign-in that was started: the token to poll with and the page to open. */
    data class LoginStart(val token: String, val url: String)

    suspend fun uploadDirect(
        lat: Double,
        lng: Double,
        altitude: Double,
        accuracy: Float,
        speed: Float,
        heading: Float,
        batteryLevel: Int,
        steps: Long,
        source: String,
        recordedAt: String
    ): Boolean {
        val point = LocationPoint(
            latitude = lat, longitude = lng, altitude = altitude, accuracy = accuracy, speed = speed,
            heading = heading, batteryLevel = batteryLevel, steps = steps, source = source, recordedAt = recordedAt
        )
        return sendPoints(listOf(point)) is UploadResult.Success
    }

    /** Sends up to the batch size of pending points, oldest first, and marks them uploaded. */
    suspend fun uploadBatch(): UploadResult {
        val points = dao.getPending(preferencesManager.getBatchSize())
        if (points.isEmpty()) return UploadResult.Success(0)
        val result = sendPoints(points)
        if (result is UploadResult.Success) dao.markUploaded(points.map { it.id })
        return result
    }

    /** Uploads batches until nothing is pending or a batch fails; returns how many went up. */
    suspend fun uploadAllPending(): Int {
        var total = 0
        while (true) {
            val result = uploadBatch()
            if (result !is UploadResult.Success || result.count == 0) return total
            total += result.count
        }
    }

    /** Starts a sign-in at the server; throws IOException when that fails. */
    suspend fun startBrowserLogin(): LoginStart {
        val (status, body) = request("POST", "/api/login/start", null, null)
        if (status != 200) throw IOException("Server antwortet mit $status")
        val json = JSONObject(body)
        return LoginStart(json.getString("token"), json.getString("url"))
    }

    /**
     * The session cookie once the user signed in in the browser, null while the server still
     * waits; throws IOException when the token is unknown or expired or the server fails.
     */
    suspend fun pollBrowserLogin(token: String): String? {
        val (status, body) = request("GET", "/api/login/poll?token=" + URLEncoder.encode(token, "UTF-8"), null, null)
        return when (status) {
            200 -> JSONObject(body).getString("cookie")
            202 -> null
            404 -> throw IOException("Anmeldung abgelaufen")
            else -> throw IOException("Server antwortet mit $status")
        }
    }

    private suspend fun sendPoints(points: List<LocationPoint>): UploadResult {
        val array = JSONArray()
        for (point in points) {
            array.put(
                JSONObject()
                    .put("latitude", point.latitude).put("longitude", point.longitude).put("altitude", point.altitude)
                    .put("accuracy", point.accuracy.toDouble()).put("speed", point.speed.toDouble())
                    .put("heading", point.heading.toDouble()).put("batteryLevel", point.batteryLevel)
                    .put("steps", point.steps).put("source", point.source).put("recordedAt", point.recordedAt)
            )
        }
        return try {
            val (status, body) = request("POST", "/api/points", array.toString(), preferencesManager.getSessionCookie())
            when (status) {
                200 -> UploadResult.Success(points.size)
                401, 403 -> UploadResult.AuthError
                else -> UploadResult.Error("HTTP $status: $body")
            }
        } catch (e: IOException) {
            UploadResult.NoNetwork
        }
    }

    /** One request off the main thread: the status and the body. */
    private suspend fun request(method: String, path: String, json: String?, cookie: String?): Pair<Int, String> =
        withContext(Dispatchers.IO) {
            val connection = URL(preferencesManager.getServerUrl() + path).openConnection() as HttpURLConnection
            try {
                connection.requestMethod = method
                connection.connectTimeout = 10_000
                connection.readTimeout = 15_000
                if (!cookie.isNullOrEmpty()) connection.setRequestProperty("Cookie", cookie)
                if (json != null) {
                    connection.doOutput = true
                    connection.setRequestProperty("Content-Type", "application/json")
                    connection.outputStream.use { it.write(json.toByteArray()) }
                }
                val status = connection.responseCode
                val stream = if (status < 400) connection.inputStream else connection.errorStream
                status to (stream?.bufferedReader()?.use { it.readText() } ?: "")
            } finally {
                connection.disconnect()
            }
        }
}
