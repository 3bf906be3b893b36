// Stand-in for a shortened build name (shared/OBFUSCATED-NAMES.md): the save half of the
// NavHostController saver.
package s3

import android.os.Bundle
import androidx.compose.runtime.saveable.SaverScope
import androidx.navigation.NavHostController

object p_2 {
    val h: SaverScope.(NavHostController) -> Bundle? = { it.saveState() }
}
