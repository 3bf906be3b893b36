// Stand-in for a shortened build name (shared/OBFUSCATED-NAMES.md): a colour as its packed value.
package s0

import androidx.compose.ui.graphics.Color

object p_2 {
    val c = Color.White.value.toLong()
}
