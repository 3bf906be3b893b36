/*
 * Draws the map screen title as a composable: a colored dot, an 8 dp gap and the app name in one
 * vertically centered row. The dot reads trackingColor.value during composition, so it recomposes
 * when that State changes.
 */
package eu.ellanix.tracker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class MapScreenTitleContent(
    private val trackingColor: State<Color>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Clipping before background cuts the fill to the circle; in the other order the 10 dp
            // square would be painted first.
            Box(
                modifier = Modifier
                    .size(10.dp)
                    .clip(CircleShape)
                    .background(trackingColor.value)
            )
            Spacer(Modifier.width(8.dp))
            Text("3DNS Tracker")
        }
    }
}
