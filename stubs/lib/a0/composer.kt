// Stand-ins for shortened build names (shared/OBFUSCATED-NAMES.md): the Compose runtime's Composer
// and what the decompiled files call on it, handing on to the real runtime.
@file:Suppress("UNUSED_PARAMETER")
@file:OptIn(InternalComposeApi::class)

package a0

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.State

typealias m_2 = Composer
typealias r_2 = Composer
typealias z1_2 = ScopeUpdateScope
typealias h1_2 = State<Any?>
typealias n3_2 = CompositionLocal<*>
typealias t1_2 = CompositionLocalMap
typealias d_2 = Applier<*>

fun Composer.T(key: Int): Composer = startRestartGroup(key)
fun Composer.S(key: Int) = startReplaceableGroup(key)
fun Composer.s(unused: Boolean) = endReplaceableGroup()
fun Composer.N() = skipToGroupEnd()
fun Composer.z() = skipping
fun Composer.h(value: Boolean) = changed(value)
fun Composer.i(value: Any?) = changed(value)
fun Composer.P() = startDefaults()
fun Composer.y() = defaultsInvalid
fun Composer.t() = endDefaults()
fun <T> Composer.m(local: CompositionLocal<T>): T = consume(local)
fun Composer.u(): ScopeUpdateScope? = endRestartGroup()
fun Composer.I(): Any? = rememberedValue()
fun Composer.e0(value: Any?) = updateRememberedValue(value)
val Composer.O get() = inserting
val Composer.P get() = compoundKeyHash
fun Composer.p() = currentCompositionLocalMap
val Composer.a get() = applier
fun Composer.V() = startReusableNode()
fun <T> Composer.o(factory: () -> T) = createNode(factory)
fun Composer.h0() = useNode()

/** The restart block of a scope: setting it is updateScope. */
var ScopeUpdateScope.d: (Composer?, Int) -> Unit
    get() = error("only set")
    set(block) = updateScope { composer, changed -> block(composer, changed) }

object t_2 {
    fun m(flags: Int) = androidx.compose.runtime.ChangedFlags.of(flags)
}

object l_2 {
    val h: Any? = Composer.Empty
}

object n_2 {
    /** Remembers the compound key hash and applies it to the node. */
    fun o(hash: Int, composer: Composer, value: Int, setter: Any?.(Int) -> Unit) {
        composer.updateRememberedValue(hash)
        composer.apply(value, setter)
    }

    /** Closes an inlined Column or Row: true ends a node, false a replaceable group. */
    fun r(composer: Composer, vararg endNode: Boolean) {
        for (node in endNode) if (node) composer.endNode() else composer.endReplaceableGroup()
    }
}

/** SkippableUpdater(composer), for a node type that Kotlin can't name (ComposeUiNode is internal). */
fun m2_2(composer: Composer): Any = SkippableUpdater<Any?>(composer)

/** Runs a composable call from compiled-form code, with the composer it was handed. */
fun compose(composer: Composer?, content: @Composable () -> Unit) =
    @Suppress("UNCHECKED_CAST") (content as (Composer, Int) -> Unit)(composer!!, 0)
