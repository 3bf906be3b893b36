/*
 * Stores tracking as enabled and starts the location service, but only when the stored flag is
 * currently false.
 */
package eu.ellanix.tracker

import android.content.Context

suspend fun enableTrackingIfDisabled(
    preferencesManager: PreferencesManager,
    context: Context
) {
    val tracking: Boolean = preferencesManager.isTrackingEnabled()
    if (!tracking) {
        preferencesManager.setTrackingEnabled(true)
        LocationService.start(context)
    }
}
