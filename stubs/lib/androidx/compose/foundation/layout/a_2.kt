// Stand-in for a shortened build name (shared/OBFUSCATED-NAMES.md): Spacer in its compiled form.
package androidx.compose.foundation.layout

import a0.compose
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

object a_2 {
    fun a(modifier: Modifier, composer: Composer) = compose(composer) { Spacer(modifier) }
}
