/*
 * Lets the user change the upload batch size and tracking interval, deal with battery
 * optimisation, enable Health Connect and log out. Preference flows feed the controls, and each
 * change is written back in a coroutine from the screen's scope. Only the typed batch size is
 * validated before it is written. Logout hands LogoutAction a callback that stops the location
 * service and then calls onLogout.
 */
package eu.ellanix.tracker

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.health.connect.client.PermissionController
import kotlinx.coroutines.launch

/** The intervals offered, in seconds. */
private val INTERVALS = listOf(1, 5, 10, 30, 60, 300, 900)

@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun SettingsScreen(preferencesManager: PreferencesManager, onBack: () -> Unit, onLogout: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The default of 50 shows until the stored size arrives.
    val batchSize by preferencesManager.batchSize.collectAsState(50)
    val interval by preferencesManager.trackingInterval.collectAsState(1)
    val healthConnectEnabled = preferencesManager.healthConnectEnabled.collectAsState(false)
    // Keyed on batchSize: when the stored value changes, the field resets to it and drops any
    // unsaved typing.
    var batchText by remember(batchSize) { mutableStateOf(batchSize.toString()) }
    // One line of feedback shared by valid and invalid saves; it stays until the next press.
    var message by remember { mutableStateOf<String?>(null) }
    val isBatteryOptimized = rememberBatteryOptimized()
    // Checked once while this screen stays composed; installing or updating Health Connect
    // meanwhile isn't noticed.
    val healthConnectAvailable = remember { HealthConnectManager(context).isAvailable() }
    val healthPermissionLauncher =
        rememberLauncherForActivityResult(PermissionController.createRequestPermissionResultContract()) { granted ->
            if (granted.containsAll(HealthConnectManager.PERMISSIONS)) {
                scope.launch { preferencesManager.setHealthConnectEnabled(true) }
            }
        }
    Scaffold(
        topBar = {
            TopAppBar(
                title = SettingsScreenComposableSingletons.title,
                navigationIcon = { IconButton(onClick = onBack, content = SettingsScreenComposableSingletons.backIcon) }
            )
        }
    ) { padding ->
        Column(
            Modifier.padding(padding).fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedTextField(
                        value = batchText,
                        onValueChange = { batchText = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = SettingsScreenComposableSingletons.batchSizeLabel,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true
                    )
                    Button(
                        onClick = {
                            val size = batchText.trim().toIntOrNull()
                            if (size == null || size !in 10..200) {
                                message = "Ungültige Paketgröße: erlaubt sind 10 bis 200"
                            } else {
                                message = "Paketgröße gespeichert"
                                // After the write, the batchSize flow emits the new value and the
                                // keyed remember rebuilds the field from it, so "040" is shown as
                                // 40.
                                scope.launch { preferencesManager.setBatchSize(size) }
                            }
                        },
                        content = SettingsScreenComposableSingletons.saveText
                    )
                    message?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                }
            }
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(16.dp)) {
                    Text("Tracking-Intervall", style = MaterialTheme.typography.titleMedium)
                    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Values under a minute show in seconds, the rest in whole minutes: 300
                        // gives "5 Min" and 900 gives "15 Min".
                        for (seconds in INTERVALS) {
                            FilterChip(
                                selected = seconds == interval,
                                onClick = { scope.launch { preferencesManager.setTrackingInterval(seconds) } },
                                label = { Text(if (seconds < 60) "${seconds}s" else "${seconds / 60} Min") }
                            )
                        }
                    }
                }
            }
            // The card goes away once the check made after returning from the system page reports
            // optimisation as off.
            if (isBatteryOptimized.value) {
                Card(Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(16.dp)) {
                        Text("Akkuoptimierung ist aktiv", style = MaterialTheme.typography.titleMedium)
                        TextButton(
                            onClick = {
                                context.startActivity(
                                    Intent(
                                        Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                                        Uri.parse("package:${context.packageName}")
                                    )
                                )
                            },
                            content = SettingsScreenComposableSingletons.disableNowText
                        )
                    }
                }
            }
            Card(Modifier.fillMaxWidth()) {
                // Availability, the current flag and the launcher are passed down; the launcher
                // result above is what turns the flag on.
                HealthConnectCard(
                    healthConnectAvailable, healthConnectEnabled, healthPermissionLauncher, scope, preferencesManager
                )
            }
            TextButton(
                onClick = LogoutAction(scope, preferencesManager) {
                    LocationService.stop(context)
                    onLogout()
                },
                modifier = Modifier.fillMaxWidth(),
                content = SettingsScreenComposableSingletons.logoutContent
            )
        }
    }
}
