// Stand-in for a shortened build name (shared/OBFUSCATED-NAMES.md): width and height.
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object c_2 {
    fun i(modifier: Modifier, dp: Int) = modifier.width(dp.dp)
    fun b(modifier: Modifier, dp: Int) = modifier.height(dp.dp)
}
