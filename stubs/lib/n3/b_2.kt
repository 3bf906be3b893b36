// Stand-in for a shortened build name (shared/OBFUSCATED-NAMES.md): a holder of small library
// calls that the build folded into one class.
@file:Suppress("UNUSED_PARAMETER")

package n3

import a0.compose
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.runtime.Composer
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

object b_2 {
    fun a(context: CoroutineContext) = CoroutineScope(context)
    fun r0(a: CoroutineContext, b: CoroutineContext) = a + b
    fun <T> k0(element: T) = listOf(element)
    fun f0() = Icons.Filled.LocationOn

    /** NavHost(navController, startDestination, builder = builder); the nulls keep their defaults. */
    fun d(navController: NavHostController, startDestination: String, modifier: Any?, contentAlignment: Any?,
          route: Any?, enter: Any?, exit: Any?, popEnter: Any?, popExit: Any?,
          builder: (NavGraphBuilder) -> Unit, composer: Composer?, changed: Int, defaults: Int) =
        compose(composer) { NavHost(navController, startDestination) { builder(this) } }
}
