// Stand-in for a shortened build name (shared/OBFUSCATED-NAMES.md).
package m5

object h_2 {
    fun N0(text: String) = text.isBlank()
}
