// Stand-ins for shortened build names (shared/OBFUSCATED-NAMES.md): the state of the
// preferencesDataStore delegate and its default migrations.
package u2

import android.content.Context
import kotlinx.coroutines.CoroutineScope

class b_2(val b: (Context) -> List<*>, val c: CoroutineScope) {
    val d = Any()
    @Volatile var e: v2.d_2? = null
}

object a_2 {
    val h: (Context) -> List<*> = { emptyList<Any>() }
}
