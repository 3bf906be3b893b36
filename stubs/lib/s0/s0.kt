// Stand-ins for shortened build names (shared/OBFUSCATED-NAMES.md): colours as packed values.
package s0

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

object p_2 {
    val b = Color.Black.value.toLong()
    val c = Color.White.value.toLong()
}

fun h0_2(color: Long) = SolidColor(Color(color.toULong()))
