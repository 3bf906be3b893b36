// Stand-in for a shortened build name (shared/OBFUSCATED-NAMES.md): the vector PathBuilder.
@file:Suppress("UNUSED_PARAMETER")

package i

import androidx.compose.ui.graphics.vector.PathBuilder

class b_2(unused: Int) {
    private val path = PathBuilder()
    /** The nodes, an ArrayList that callers add to. */
    val i_3: List<*> get() = path.nodes
    fun m(x: Float, y: Float) = path.moveTo(x, y)
    fun k(x: Float, y: Float) = path.lineTo(x, y)
    fun l(dx: Float, dy: Float) = path.lineToRelative(dx, dy)
    fun j(dx: Float) = path.horizontalLineToRelative(dx)
    fun s(dy: Float) = path.verticalLineToRelative(dy)
    fun g(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) = path.curveTo(x1, y1, x2, y2, x3, y3)
    fun h(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) =
        path.curveToRelative(dx1, dy1, dx2, dy2, dx3, dy3)
    fun p(dx1: Float, dy1: Float, dx2: Float, dy2: Float) = path.reflectiveCurveToRelative(dx1, dy1, dx2, dy2)
    fun f() = path.close()
    fun c(rx: Float, ry: Float, positiveArc: Boolean, dx: Float, dy: Float) =
        path.arcToRelative(rx, ry, 0f, false, positiveArc, dx, dy)
}
