// Stand-ins for shortened build names (shared/OBFUSCATED-NAMES.md): Modifier and Alignment.
package m0

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

typealias o_2 = Modifier

object l_2 {
    val b: Modifier = Modifier
}

object a_2 {
    val n = Alignment.Start
    val m = Alignment.CenterVertically
}
