package eu.ellanix.tracker

import server.TrackerServer
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

const val USER = "anna"
const val PASSWORD = "geheim"

/** The server replacement from stubs/server on a free port, its URL stored as the app's server. */
suspend fun startServer(): TrackerServer {
    val server = TrackerServer(0, USER, PASSWORD)
    server.start()
    PreferencesManager(appContext).setServerUrl("http://127.0.0.1:${server.port()}/")
    return server
}

/** The browser's part of the sign-in: posts the form of the page the app opened; the status. */
fun browserSignIn(pageUrl: String, user: String, password: String): Int {
    val token = pageUrl.substringAfter("token=")
    val connection = URL(pageUrl.substringBefore("?")).openConnection() as HttpURLConnection
    connection.requestMethod = "POST"
    connection.doOutput = true
    val form = listOf("token" to token, "user" to user, "password" to password)
        .joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }
    connection.outputStream.use { it.write(form.toByteArray()) }
    return connection.responseCode.also { connection.disconnect() }
}

/** Signs in through ApiClient and the form, as the login screen does, and stores the cookie. */
suspend fun signIn(api: ApiClient) {
    val login = api.startBrowserLogin()
    browserSignIn(login.url, USER, PASSWORD)
    PreferencesManager(appContext).setSessionCookie(api.pollBrowserLogin(login.token)!!)
}
