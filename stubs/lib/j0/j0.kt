// Stand-ins for shortened build names (shared/OBFUSCATED-NAMES.md): Saver, and a static read whose
// value the caller drops.
package j0

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope

fun <T : Any, S : Any> p_2(save: SaverScope.(T) -> S?, restore: (S) -> T?) = Saver(save, restore)

object q_2 {
    val a = Unit
}
