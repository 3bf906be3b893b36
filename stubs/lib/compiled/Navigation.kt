// Stand-ins for navigation-compose (shared/OBFUSCATED-NAMES.md): NavHost in its compiled form, the
// graph's composable destination, and what rememberNavController creates and saves, handing on to
// the real library.
@file:Suppress("UNUSED_PARAMETER")

package compiled

import android.content.Context
import android.os.Bundle
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.saveable.SaverScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator
import androidx.navigation.compose.composable

/** NavHost(navController, startDestination, builder = builder); the nulls keep their defaults. */
fun NavHost(navController: NavHostController, startDestination: String, modifier: Any?, contentAlignment: Any?,
            route: Any?, enter: Any?, exit: Any?, popEnter: Any?, popExit: Any?,
            builder: (NavGraphBuilder) -> Unit, composer: Composer?, changed: Int, defaults: Int) =
    compose(composer) { androidx.navigation.compose.NavHost(navController, startDestination) { builder(this) } }

/** The content is a ComposableLambda, so it is cast unchecked. */
fun composable(graph: NavGraphBuilder, route: String, content: Any) =
    graph.composable(route, content = content.unchecked<@Composable AnimatedContentScope.(NavBackStackEntry) -> Unit>())

/** A NavHostController with the Compose and dialog navigators. */
private fun newNavController(context: Context) = NavHostController(context).apply {
    navigatorProvider.addNavigator(ComposeNavigator())
    navigatorProvider.addNavigator(DialogNavigator())
}

fun createNavController(unused: Int, context: Context): () -> NavHostController = { newNavController(context) }

/** The two halves of the NavHostController saver. */
val saveNavController: SaverScope.(NavHostController) -> Bundle? = { it.saveState() }

fun restoreNavController(unused: Int, context: Context): (Bundle) -> NavHostController? =
    { bundle -> newNavController(context).apply { restoreState(bundle) } }
