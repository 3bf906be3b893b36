// Stand-in for a shortened build name (shared/OBFUSCATED-NAMES.md): composableLambdaInstance.
package i0

import androidx.compose.runtime.internal.composableLambdaInstance

fun b_2(key: Int, block: Any, tracked: Boolean) = composableLambdaInstance(key, tracked, block)
