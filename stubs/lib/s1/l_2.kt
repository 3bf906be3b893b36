// Stand-in for a shortened build name (shared/OBFUSCATED-NAMES.md): a FontWeight.
package s1

import androidx.compose.ui.text.font.FontWeight

object l_2 {
    val l = FontWeight.Bold
}
