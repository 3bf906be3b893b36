/*
 * Supplies the map screen's top app bar actions, an upload button and a settings button. Upload
 * runs in the given coroutine scope, calls apiClient.uploadAllPending and reports the count
 * through the snackbar host. isUploading is shared state that both guards the button and swaps its
 * icon for a spinner.
 */
package eu.ellanix.tracker

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudUpload
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material3.SnackbarHostState

internal class MapScreenTopAppBarActions(
    private val onNavigateToSettings: () -> Unit,
    private val scope: CoroutineScope,
    private val apiClient: ApiClient,
    private val snackbarHostState: SnackbarHostState,
    private val isUploading: MutableState<Boolean>,
    private val pendingCount: State<Int>
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // The button is enabled only while no upload runs and pendingCount is above zero; the
        // click lambda uses this.scope because the invoke parameter named scope is a RowScope.
        IconButton(
            onClick = {
                this.scope.launch {
                    // Setting the flag before the call disables the button and shows the spinner,
                    // so a second tap cannot start another upload in the meantime.
                    isUploading.value = true
                    val uploaded = apiClient.uploadAllPending()
                    isUploading.value = false
                    // For example 5 uploaded gives "5 Punkte hochgeladen", while 0 gives the
                    // no-pending message.
                    if (uploaded > 0) {
                        snackbarHostState.showSnackbar("$uploaded Punkte hochgeladen")
                    } else {
                        snackbarHostState.showSnackbar("Keine ausstehenden Punkte")
                    }
                }
            },
            enabled = !isUploading.value && pendingCount.value > 0
        ) {
            if (isUploading.value) {
                CircularProgressIndicator(Modifier.size(24.dp))
            } else {
                Icon(Icons.Filled.CloudUpload, contentDescription = "Hochladen")
            }
        }
        IconButton(onClick = onNavigateToSettings) {
            Icon(Icons.Filled.Settings, contentDescription = "Einstellungen")
        }
    }
}
