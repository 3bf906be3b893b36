// Stand-in for a shortened build name (shared/OBFUSCATED-NAMES.md): NavHost in its compiled form.
@file:Suppress("UNUSED_PARAMETER")

package n3

import a0.compose
import androidx.compose.runtime.Composer
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost

object b_2 {
    /** NavHost(navController, startDestination, builder = builder); the nulls keep their defaults. */
    fun d(navController: NavHostController, startDestination: String, modifier: Any?, contentAlignment: Any?,
          route: Any?, enter: Any?, exit: Any?, popEnter: Any?, popExit: Any?,
          builder: (NavGraphBuilder) -> Unit, composer: Composer?, changed: Int, defaults: Int) =
        compose(composer) { NavHost(navController, startDestination) { builder(this) } }
}
