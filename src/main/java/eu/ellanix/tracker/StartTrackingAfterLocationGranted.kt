/*
 * Always stores tracking as enabled, then starts the location service, without checking the
 * current flag.
 */
package eu.ellanix.tracker

import android.content.Context

suspend fun startTrackingAfterLocationGranted(
    preferencesManager: PreferencesManager,
    context: Context
) {
    preferencesManager.setTrackingEnabled(true)
    LocationService.start(context)
}
