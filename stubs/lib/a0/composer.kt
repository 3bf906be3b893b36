// Stand-ins for shortened build names (shared/OBFUSCATED-NAMES.md): the ends of an inlined Layout
// that the decompiled files call on the Composer, handing on to the real runtime.
@file:OptIn(InternalComposeApi::class)

package a0

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi

object n_2 {
    /** Remembers the compound key hash and applies it to the node. */
    fun o(hash: Int, composer: Composer, value: Int, setter: Any?.(Int) -> Unit) {
        composer.updateRememberedValue(hash)
        composer.apply(value, setter)
    }

    /** Closes an inlined Column or Row: true ends a node, false a replaceable group. */
    fun r(composer: Composer, vararg endNode: Boolean) {
        for (node in endNode) if (node) composer.endNode() else composer.endReplaceableGroup()
    }
}

/** Runs a composable call from compiled-form code, with the composer it was handed. */
fun compose(composer: Composer?, content: @Composable () -> Unit) =
    @Suppress("UNCHECKED_CAST") (content as (Composer, Int) -> Unit)(composer!!, 0)
