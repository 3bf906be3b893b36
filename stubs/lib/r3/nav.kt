// Stand-ins for shortened build names (shared/OBFUSCATED-NAMES.md): navigation.
package r3

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.Navigator
import androidx.navigation.PopUpToBuilder
import java.util.WeakHashMap

typealias z_2 = NavHostController
typealias d0_2 = NavOptionsBuilder
typealias i0_2 = PopUpToBuilder
typealias x_2 = NavGraphBuilder
typealias i_2 = NavBackStackEntry
typealias g0_2 = Navigator<*>

object n_2 {
    @Suppress("UNUSED_PARAMETER")
    fun j(navController: NavController, route: String, options: NavOptions?, defaults: Int) =
        navController.navigate(route, options)
}

fun NavHostController.h(route: String, builder: (NavOptionsBuilder) -> Unit) = navigate(route) { builder(this) }
fun NavHostController.k() = popBackStack()

fun NavOptionsBuilder.a(route: String, popUpTo: (PopUpToBuilder) -> Unit) = popUpTo(route) { popUpTo(this) }

var PopUpToBuilder.a: Boolean
    get() = inclusive
    set(value) { inclusive = value }
var PopUpToBuilder.b: Boolean
    get() = saveState
    set(value) { saveState = value }

/** inclusive and saveState of a popUpTo by id, which the builder keeps private. */
private val popUpToFlags = WeakHashMap<NavOptionsBuilder, BooleanArray>()
private val NavOptionsBuilder.flags get() = popUpToFlags.getOrPut(this) { BooleanArray(2) }
private fun NavOptionsBuilder.popUpToId(id: Int) {
    val flags = flags
    popUpTo(id) { inclusive = flags[0]; saveState = flags[1] }
}

var NavOptionsBuilder.d: Int
    get() = popUpToId
    set(value) = popUpToId(value)
var NavOptionsBuilder.f: Boolean
    get() = flags[0]
    set(value) { flags[0] = value; popUpToId(popUpToId) }
var NavOptionsBuilder.g: Boolean
    get() = flags[1]
    set(value) { flags[1] = value; popUpToId(popUpToId) }
