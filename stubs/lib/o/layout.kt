// Stand-ins for shortened build names (shared/OBFUSCATED-NAMES.md): ColumnScope and Arrangement.
package o

import androidx.compose.foundation.layout.Arrangement

typealias w = androidx.compose.foundation.layout.ColumnScope

object k_2 {
    val c = Arrangement.Top
    val a = Arrangement.Start
}
