// Stand-in for a shortened build name (shared/OBFUSCATED-NAMES.md): the file producer of the
// app's preferences DataStore.
package l

import android.content.Context
import androidx.datastore.preferences.preferencesDataStoreFile
import java.io.File

@Suppress("UNUSED_PARAMETER")
fun r0_2(context: Context, unused: Int, delegate: Any): () -> File =
    { context.preferencesDataStoreFile("settings") }
