/*
 * Asks for the server URL on first start, saves it trimmed through PreferencesManager, and only
 * then hands control on through onSetupComplete. While the field is blank, the button stays
 * disabled.
 */
package eu.ellanix.tracker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/** First start: asks for the server URL. A blank one keeps the button disabled. */
@Composable
fun SetupScreen(preferencesManager: PreferencesManager, onSetupComplete: () -> Unit) {
    // A click cannot call the suspending setServerUrl directly, so it launches it in this scope.
    // The scope is tied to this composition and is cancelled when SetupScreen leaves it.
    val scope = rememberCoroutineScope()
    // rememberSaveable keeps the typed URL across configuration changes such as rotation. It
    // starts empty, so the button starts disabled.
    var url by rememberSaveable { mutableStateOf("") }
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically)
    ) {
        OutlinedTextField(
            value = url,
            onValueChange = { url = it },
            modifier = Modifier.fillMaxWidth(),
            label = SetupScreenComposableSingletons.serverUrlLabel,
            placeholder = SetupScreenComposableSingletons.serverUrlPlaceholder,
            singleLine = true
        )
        Button(
            onClick = {
                scope.launch {
                    // Surrounding spaces are dropped before saving. Whitespace-only input never
                    // gets here, because isNotBlank keeps the button disabled for it.
                    preferencesManager.setServerUrl(url.trim())
                    // Runs only after setServerUrl has returned, so whatever screen comes next
                    // already sees the stored URL.
                    onSetupComplete()
                }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = url.isNotBlank(),
            content = SetupScreenComposableSingletons.continueText
        )
    }
}
