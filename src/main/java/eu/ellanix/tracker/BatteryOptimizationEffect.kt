/*
 * Keeps a shared Compose Boolean up to date with the app's battery-optimization status, shaped as
 * the block a DisposableEffect takes. Each invocation adds one lifecycle observer that re-reads
 * the status on every resume. The dispose result it returns removes that same observer.
 */
package eu.ellanix.tracker

import android.content.Context
import android.os.PowerManager

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Lifecycle observer to automatically re-check battery optimization on RESUME */
class BatteryOptimizationEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val powerManager: PowerManager,
    private val context: Context,
    private val isBatteryOptimizedDelegate: MutableState<Boolean>,
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // Writes through this delegate go into the MutableState passed in, so composables that
        // read it recompose.
        var isBatteryOptimized by isBatteryOptimizedDelegate
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // Stores the negation of isIgnoringBatteryOptimizations, so true means the app is
                // still subject to optimization.
                isBatteryOptimized = !powerManager.isIgnoringBatteryOptimizations(context.packageName)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        return scope.onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
