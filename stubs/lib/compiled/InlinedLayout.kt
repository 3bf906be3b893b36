// Stand-ins for Compose (shared/OBFUSCATED-NAMES.md): the pieces of an inlined Column or Row, Spacer
// in its compiled form, and the icons' cache that MapScreenCardContent.kt calls, handing on to the
// real runtime.
@file:OptIn(InternalComposeApi::class)

package compiled

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

/** Runs a composable call from compiled-form code, with the composer it was handed. */
fun compose(composer: Composer?, content: @Composable () -> Unit) =
    @Suppress("UNCHECKED_CAST") (content as (Composer, Int) -> Unit)(composer!!, 0)

object Updater {
    /** Applies the value to the node when it is new. */
    fun <T> set(composer: Composer, value: T, setter: Any?.(T) -> Unit) {
        if (composer.inserting || composer.rememberedValue() != value) {
            composer.updateRememberedValue(value)
            composer.apply(value, setter)
        }
    }
}

/** Remembers the compound key hash and applies it to the node. */
fun applyCompositeKeyHash(hash: Int, composer: Composer, value: Int, setter: Any?.(Int) -> Unit) {
    composer.updateRememberedValue(hash)
    composer.apply(value, setter)
}

/** Runs an inlined Layout's modifier materializer, then opens its content group. */
fun materialize(changed: Int, materializer: Function3<*, *, *, *>, updater: Any, composer: Composer, key: Int) {
    materializer.unchecked<(Any, Composer, Int) -> Unit>()(updater, composer, changed)
    composer.startReplaceableGroup(key)
}

/** Casts a ComposableLambda (a materializer, a destination's content): a checked cast reads its arity as 2. */
@Suppress("UNCHECKED_CAST")
internal fun <T> Any.unchecked(): T = this as T

/** Closes an inlined Column or Row: true ends a node, false a replaceable group. */
fun endInlinedLayout(composer: Composer, vararg endNode: Boolean) {
    for (node in endNode) if (node) composer.endNode() else composer.endReplaceableGroup()
}

fun Spacer(modifier: Modifier, composer: Composer) = compose(composer) { androidx.compose.foundation.layout.Spacer(modifier) }

/** The filled icons that the card builds once. */
object FilledIcons {
    var myLocation: ImageVector? = null
    var speed: ImageVector? = null
}
