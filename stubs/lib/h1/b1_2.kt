// Stand-in for a shortened build name (shared/OBFUSCATED-NAMES.md): Android composition locals.
package h1

import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

object b1_2 {
    val a = LocalConfiguration
    val b = LocalContext
}
