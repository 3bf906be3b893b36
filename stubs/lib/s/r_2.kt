// Stand-in for a shortened build name (shared/OBFUSCATED-NAMES.md): runs an inlined Layout's
// modifier materializer, then opens its content group.
package s

import androidx.compose.runtime.Composer

object r_2 {
    fun e(changed: Int, materializer: Function3<*, *, *, *>, updater: Any, composer: Composer, key: Int) {
        materializer.unchecked<(Any, Composer, Int) -> Unit>()(updater, composer, changed)
        composer.startReplaceableGroup(key)
    }

    /** The materializer is a ComposableLambda: a checked cast would read its arity as 2. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> Any.unchecked(): T = this as T
}
