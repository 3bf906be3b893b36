// Stand-in for a shortened build name (shared/OBFUSCATED-NAMES.md).
package j

typealias n_2 = androidx.compose.animation.AnimatedContentScope
