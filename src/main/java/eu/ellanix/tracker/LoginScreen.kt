/*
 * Runs the browser sign-in inside a screen. A keyed effect asks the server for a token and a page,
 * opens that page, then polls every two seconds until a session cookie arrives. It stores the
 * cookie, turns on tracking when fine location is already granted and reports success. An error
 * ends the loop and shows a message with a retry button; bumping attempt reruns the whole effect,
 * and while waiting the page can be opened again.
 */
package eu.ellanix.tracker

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import java.io.IOException

/**
 * NEW_TASK lets this start an activity from any Context, not only from an Activity.
 */
private fun Context.openInBrowser(url: String) =
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

/**
 * Sign-in in the browser: starts it at the server, opens the server's page and polls until the
 * session cookie comes back.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoginScreen(
    serverUrl: String,
    preferencesManager: PreferencesManager,
    onLoginSuccess: () -> Unit,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    val apiClient = remember { ApiClient(context) }
    // Incremented by the retry button; as an effect key it restarts the sign-in from the
    // beginning.
    var attempt by remember { mutableIntStateOf(0) }
    var pageUrl by remember { mutableStateOf<String?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    // A change to serverUrl or attempt cancels the running loop (delay is cancellable) and starts
    // a fresh sign-in with a new token.
    LaunchedEffect(serverUrl, attempt) {
        error = null
        // Cleared first, so the new attempt shows the spinner without a stale error or reopen
        // button.
        pageUrl = null
        try {
            val login = apiClient.startBrowserLogin()
            pageUrl = login.url
            context.openInBrowser(login.url)
            var cookie: String? = null
            // Polls have no limit: the loop ends on a cookie, on an IOException such as the 404
            // for an expired token, or when the effect leaves composition.
            while (cookie == null) {
                delay(2_000)
                cookie = apiClient.pollBrowserLogin(login.token)
            }
            // The cookie is saved before the logged-in flag, so code reacting to the flag finds
            // the cookie already stored.
            preferencesManager.setSessionCookie(cookie)
            preferencesManager.setIsLoggedIn(true)
            // Only fine location counts here; a coarse-only grant leaves tracking as it was.
            if (context.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                enableTrackingIfDisabled(preferencesManager, context)
            }
            onLoginSuccess()
        } catch (e: IOException) {
            // ApiClient's own refusals are plain IOExceptions with a message; failing connections
            // are subclasses.
            error = if (e.javaClass == IOException::class.java) e.message else "Server nicht erreichbar"
        }
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = LoginScreenComposableSingletons.title,
                navigationIcon = { IconButton(onClick = onBack, content = LoginScreenComposableSingletons.backIcon) }
            )
        }
    ) { padding ->
        Column(
            Modifier.padding(padding).fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(serverUrl, style = MaterialTheme.typography.bodyMedium)
            // Copied to a local so the smart cast to non-null holds for the Text below.
            val failure = error
            if (failure != null) {
                Text(failure, color = MaterialTheme.colorScheme.error)
                Button(onClick = { attempt++ }, content = LoginScreenComposableSingletons.retryText)
            } else {
                CircularProgressIndicator()
                pageUrl?.let { url ->
                    OutlinedButton(onClick = { context.openInBrowser(url) }, content = LoginScreenComposableSingletons.reopenBrowserText)
                }
            }
        }
    }
}
