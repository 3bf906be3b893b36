// Stand-ins for shortened build names (shared/OBFUSCATED-NAMES.md): MeasurePolicy and the restore
// half of the NavHostController saver.
@file:Suppress("UNUSED_PARAMETER")

package e1

import android.content.Context
import android.os.Bundle
import androidx.compose.ui.layout.MeasurePolicy
import androidx.navigation.NavHostController

typealias j0_2 = MeasurePolicy

fun c0_2(unused: Int, context: Context): (Bundle) -> NavHostController? =
    { bundle -> n1.newNavController(context).apply { restoreState(bundle) } }
