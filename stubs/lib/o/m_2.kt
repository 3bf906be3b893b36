// Stand-in for a shortened build name (shared/OBFUSCATED-NAMES.md): the preferences store's file
// storage, holding the producer of its file.
package o

import java.io.File

@Suppress("UNUSED_PARAMETER")
class m_2(val produceFile: () -> File, unused: Int)
