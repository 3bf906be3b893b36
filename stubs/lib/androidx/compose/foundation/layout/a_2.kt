// Stand-in for a shortened build name (shared/OBFUSCATED-NAMES.md): padding and Spacer.
package androidx.compose.foundation.layout

import a0.compose
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object a_2 {
    fun k(modifier: Modifier, dp: Int) = modifier.padding(dp.dp)
    fun a(modifier: Modifier, composer: Composer) = compose(composer) { Spacer(modifier) }
}
