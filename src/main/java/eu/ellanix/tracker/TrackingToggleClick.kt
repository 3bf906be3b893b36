/*
 * Handles a tap on the tracking toggle. When tracking is on, it clears the persisted flag and
 * stops LocationService in a coroutine. When it is off, it first requests missing permissions
 * through the launchers and starts tracking only if location permission is already held. The
 * permission MutableStates are only read here.
 */
package eu.ellanix.tracker

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TrackingToggleClick(
    private val scope: CoroutineScope,
    private val notificationPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val locationPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val trackingEnabled: State<Boolean>,
    private val preferencesManager: PreferencesManager,
    private val context: Context,
    private val hasNotificationPermission: MutableState<Boolean>,
    private val hasLocationPermission: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Stopping writes the preference and then stops the service, both inside the launched
        // coroutine, so the click returns at once.
        if (trackingEnabled.value) {
            scope.launch {
                preferencesManager.setTrackingEnabled(false)
                LocationService.stop(context)
            }
        } else {
            // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU, API 33);
            // below that no notification request is made.
            val askingNotification =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !hasNotificationPermission.value
            if (askingNotification) {
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
            // Without location permission only the request is launched, and tracking is not
            // enabled in this call. Android refuses a second request while one is open, so after a
            // notification request MapScreen asks for location once that one is answered.
            if (!hasLocationPermission.value) {
                if (!askingNotification) locationPermissionLauncher.launch(
                    listOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ).toTypedArray()
                )
            } else {
                // Tracking is enabled only here: the flag is saved as true, then the service is
                // started, again in the scope rather than on the click itself.
                scope.launch {
                    preferencesManager.setTrackingEnabled(true)
                    LocationService.start(context)
                }
            }
        }
    }
}
