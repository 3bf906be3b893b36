package eu.ellanix.tracker

import y.e3_2

/**
 * Tells the user that tracking needs location permission.
 */
suspend fun showLocationPermissionRequired(snackbarHostState: e3_2) {
    e3_2.b(snackbarHostState, "Standortberechtigung für Tracking erforderlich")
}
