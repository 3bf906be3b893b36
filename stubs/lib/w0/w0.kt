// Stand-ins for shortened build names (shared/OBFUSCATED-NAMES.md): ImageVector.Builder and path nodes.
package w0

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

typealias h_2 = PathNode

/** An absolute arc with theta 0 that is not the larger one. */
fun h_2(rx: Float, ry: Float, positiveArc: Boolean, x: Float, y: Float): PathNode =
    PathNode.ArcTo(rx, ry, 0f, false, positiveArc, x, y)

class d_2(name: String, autoMirror: Boolean) {
    private val builder = ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f, autoMirror = autoMirror)
    fun b() = builder.build()

    companion object {
        fun a(builder: d_2, nodes: List<PathNode>, fill: Brush) = builder.builder.addPath(nodes, fill = fill)
    }
}
