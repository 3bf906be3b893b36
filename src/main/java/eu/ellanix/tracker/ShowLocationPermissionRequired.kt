package eu.ellanix.tracker

import androidx.compose.material3.SnackbarHostState
import y.e3_2

/**
 * Tells the user that tracking needs location permission.
 */
suspend fun showLocationPermissionRequired(snackbarHostState: SnackbarHostState) {
    e3_2.b(snackbarHostState, "Standortberechtigung für Tracking erforderlich")
}
