/*
 * Shows a snackbar saying location permission is required for tracking, suspending until it is
 * dismissed.
 */
package eu.ellanix.tracker

import androidx.compose.material3.SnackbarHostState

suspend fun showLocationPermissionRequired(snackbarHostState: SnackbarHostState) {
    snackbarHostState.showSnackbar("Standortberechtigung für Tracking erforderlich")
}
