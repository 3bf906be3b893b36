// Stand-in for a shortened build name (shared/OBFUSCATED-NAMES.md): a holder of small library
// calls that the build folded into one class.
package n3

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

object b_2 {
    fun a(context: CoroutineContext) = CoroutineScope(context)
    fun r0(a: CoroutineContext, b: CoroutineContext) = a + b
    fun <T> k0(element: T) = listOf(element)
}
