/*
 * When invoked, it launches a coroutine that logs out through preferences and only then calls
 * onLogout. If logout throws, onLogout is skipped.
 */
package eu.ellanix.tracker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Logout Action handler */
class LogoutAction(
    private val scope: CoroutineScope,
    private val preferencesManager: PreferencesManager,
    private val onLogout: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            preferencesManager.logout()
            onLogout()
        }
    }
}
