// Stand-in for a shortened build name (shared/OBFUSCATED-NAMES.md): Color(argb) as its packed value.
package androidx.compose.ui.graphics

object a_2 {
    fun b(argb: Long): Long = Color(argb).value.toLong()
}
