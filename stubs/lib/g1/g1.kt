// Stand-in for a shortened build name (shared/OBFUSCATED-NAMES.md): the type of ComposeUiNode's
// constructor, a node that Kotlin can't name (internal).
package g1

typealias j_2 = () -> Any?
