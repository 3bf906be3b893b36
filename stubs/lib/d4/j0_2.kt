// Stand-in for a shortened build name (shared/OBFUSCATED-NAMES.md): cached icons, Updater.set and
// the navigation graph's composable destination.
package d4

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

object j0_2 {
    /** Filled.MyLocation, once built. */
    var i: ImageVector? = null
    /** Filled.Speed, once built. */
    var j_3: ImageVector? = null

    /** Updater.set: applies the value to the node when it is new. */
    fun <T> Z(composer: Composer, value: T, setter: Any?.(T) -> Unit) {
        if (composer.inserting || composer.rememberedValue() != value) {
            composer.updateRememberedValue(value)
            composer.apply(value, setter)
        }
    }

    /** The content is a ComposableLambda: cast unchecked, since a checked cast reads its arity as 2. */
    fun s(graph: NavGraphBuilder, route: String, content: Any) =
        graph.composable(route, content = unchecked<@Composable AnimatedContentScope.(NavBackStackEntry) -> Unit>(content))

    @Suppress("UNCHECKED_CAST")
    private fun <T> unchecked(value: Any): T = value as T
}
