// Stand-ins for shortened build names (shared/OBFUSCATED-NAMES.md): kotlin.jvm.functions.
package d5

import androidx.compose.runtime.Composer

typealias f_2<A, B, C, R> = Function3<A, B, C, R>

/** A compiled `@Composable () -> Unit`. */
typealias e_2 = Function2<Composer, Int, Unit>
