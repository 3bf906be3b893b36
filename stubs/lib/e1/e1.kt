// Stand-in for a shortened build name (shared/OBFUSCATED-NAMES.md): the restore half of the
// NavHostController saver.
@file:Suppress("UNUSED_PARAMETER")

package e1

import android.content.Context
import android.os.Bundle
import androidx.navigation.NavHostController

fun c0_2(unused: Int, context: Context): (Bundle) -> NavHostController? =
    { bundle -> n1.newNavController(context).apply { restoreState(bundle) } }
