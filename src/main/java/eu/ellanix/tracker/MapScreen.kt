/*
 * Builds the main status screen and its permission handling. Preferences and the DAO's flows are
 * collected into State values that the cards read. The tracking button goes through a chain of
 * launchers, notification first and then location, before tracking starts. The permission check
 * and the battery-optimisation flag defined here are also used by the login and settings screens.
 */
package eu.ellanix.tracker

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBar
import android.os.PowerManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import kotlinx.coroutines.launch

/**
 * True only for an exact PERMISSION_GRANTED; a denied permission gives false.
 */
internal fun Context.isGranted(permission: String) =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

/** Whether the app is battery-optimised, checked again on every resume (BatteryOptimizationEffect). */
@Composable
internal fun rememberBatteryOptimized(): State<Boolean> {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Starts as false until the effect below checks the real value; the same State object is
    // returned, so callers see later updates.
    val isBatteryOptimized = remember { mutableStateOf(false) }
    // Keyed on the lifecycle owner, so a new owner disposes the old effect and registers a new
    // one.
    DisposableEffect(lifecycleOwner) {
        BatteryOptimizationEffect(lifecycleOwner, context.getSystemService(PowerManager::class.java)!!, context, isBatteryOptimized)
            .invoke(this)
    }
    return isBatteryOptimized
}

/** The main screen: login, tracking, pending points, steps and the last point, with the tracking button. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MapScreen(
    preferencesManager: PreferencesManager,
    onNavigateToSettings: () -> Unit,
    onNavigateToLogin: () -> Unit
) {
    val context = LocalContext.current
    // Coroutines launched in this scope are cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    val apiClient = remember { ApiClient(context) }
    val dao = remember { AppDatabase.getInstance(context).locationPointDao() }
    // These initial values apply until each flow emits: logged out, no server, tracking off,
    // interval 1.
    val isLoggedIn = preferencesManager.isLoggedIn.collectAsState(false)
    val serverUrl = preferencesManager.serverUrl.collectAsState("")
    val trackingEnabled = preferencesManager.trackingEnabled.collectAsState(false)
    val trackingInterval = preferencesManager.trackingInterval.collectAsState(1)
    // The flows are remembered, so recomposition keeps one query subscription instead of building
    // a new Flow each time.
    val pendingCount = remember { dao.observePendingCount() }.collectAsState(0)
    val latestPoint = remember { dao.observeLatest() }.collectAsState(null)
    val isUploading = remember { mutableStateOf(false) }
    // Read once on first composition; after that only the launchers change these flags, so changes
    // made elsewhere show only when the screen is composed anew.
    val hasNotificationPermission = remember { mutableStateOf(context.isGranted(Manifest.permission.POST_NOTIFICATIONS)) }
    // Either fine or coarse location counts as granted for the warning card.
    val hasLocationPermission = remember {
        mutableStateOf(
            context.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) ||
                context.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
        )
    }
    val locationPermissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result.values.any { it }) {
                hasLocationPermission.value = true
                scope.launch { startTrackingAfterLocationGranted(preferencesManager, context) }
            } else {
                scope.launch { showLocationPermissionRequired(snackbarHostState) }
            }
        }
    val notificationPermissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
            // The notification answer is stored but not required: the chain moves on to the
            // location request whatever the choice, unless location is already granted.
            hasNotificationPermission.value = it
            if (!hasLocationPermission.value) {
                locationPermissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
            }
        }
    val isBatteryOptimized = rememberBatteryOptimized()
    // rememberUpdatedState lets the title content, remembered only once below, still read the
    // current colour after tracking is toggled.
    val trackingColor = rememberUpdatedState(
        if (trackingEnabled.value) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline
    )
    // These handlers are remembered without keys, so they keep the arguments of the first
    // composition; State objects are passed in so they still read live values.
    val title = remember { MapScreenTitleContent(trackingColor) }
    val actions = remember {
        MapScreenTopAppBarActions(onNavigateToSettings, scope, apiClient, snackbarHostState, isUploading, pendingCount)
    }
    val trackingToggle = remember {
        TrackingToggleClick(
            scope, notificationPermissionLauncher, locationPermissionLauncher, trackingEnabled, preferencesManager,
            context, hasNotificationPermission, hasLocationPermission
        )
    }
    val trackingIcon = remember { TrackingIconContent(trackingEnabled) }
    // Shared by the permission warning card and the battery warning card.
    val errorCardColors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer)

    Scaffold(
        topBar = { TopAppBar(title = { title.invoke() }, actions = { actions.invoke(this) }) },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        floatingActionButton = { FloatingActionButton(onClick = trackingToggle) { trackingIcon.invoke() } }
    ) { padding ->
        Column(
            Modifier.padding(padding).fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Card(Modifier.fillMaxWidth()) {
                MapScreenLoginStatus(isLoggedIn, serverUrl)
                // The login button shows only while logged out; the status row above shows in both
                // states.
                if (!isLoggedIn.value) {
                    Button(
                        onClick = onNavigateToLogin,
                        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                        content = MapScreenComposableSingletons.loginButtonContent
                    )
                }
            }
            Card(
                Modifier.fillMaxWidth(),
                colors = if (trackingEnabled.value) {
                    CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)
                } else {
                    CardDefaults.cardColors()
                }
            ) {
                MapScreenTrackingStatus(trackingEnabled, trackingInterval)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Card(Modifier.weight(1f)) { MapScreenPendingCount(pendingCount) }
                // The steps card is given the latest stored point, not a live step count.
                Card(Modifier.weight(1f)) { MapScreenStepsCount(latestPoint) }
            }
            // This warning stays until a location grant comes back through the launcher.
            if (!hasLocationPermission.value) {
                Card(Modifier.fillMaxWidth(), colors = errorCardColors, content = MapScreenComposableSingletons.permissionRequiredContent)
            }
            if (isBatteryOptimized.value) {
                Card(Modifier.fillMaxWidth(), colors = errorCardColors) { BatteryOptimizationCard(context) }
            }
            Card(Modifier.fillMaxWidth()) {
                // Copied to a local so the smart cast holds when the point is passed on.
                val point = latestPoint.value
                if (point != null) {
                    MapScreenCardContent(point).invoke(this, currentComposer, 0)
                } else {
                    // Until any point exists, a placeholder fills the card.
                    MapScreenComposableSingletons.emptyState(this)
                }
            }
        }
    }
}
