/*
 * Draws the body of a location card for one LocationPoint: a padded column whose first child is a
 * row with an icon and a bold title, followed by labelled rows for position, speed, altitude,
 * accuracy, battery and time. MapScreenCardContent is invoked as a three-argument content lambda
 * and drives the Composer directly. It opens a group and a node for the column, then for the row,
 * and closes them in reverse order with endInlinedLayout. Two vector icons are built on first use
 * and cached in FilledIcons. All values are turned into strings here before they reach
 * LocationDetailRow.
 */
@file:OptIn(InternalComposeApi::class)

package eu.ellanix.tracker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.ArrayList

import kotlin.jvm.internal.Lambda

import compiled.ComposeRuntime
import compiled.ComposeUiNode
import compiled.FilledIcons
import compiled.Icon
import compiled.Layouts
import compiled.Material3
import compiled.Spacer
import compiled.Text
import compiled.Updater
import compiled.applyCompositeKeyHash
import compiled.endInlinedLayout
import compiled.materialize

/**
 * Holds the point to render; as a Function3 it fits wherever a ColumnScope content lambda taking a
 * Composer and change flags is expected.
 */
internal class MapScreenCardContent(private val point: LocationPoint) : Lambda<Unit>(3), Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // When the change bits equal the tested pattern and the composer reports it may skip, the
        // earlier output is kept and nothing below runs.
        if ((changed and 0x51) == 16) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        val padding: Modifier = Modifier.padding(16.dp)
        composer.startReplaceableGroup(-483455358)
        val columnMeasurePolicy: MeasurePolicy = Layouts.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer)
        composer.startReplaceableGroup(-1323940314)
        val columnHash = composer.compoundKeyHash
        val columnLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap
        val nodeFactory: () -> Any? = ComposeUiNode.Constructor
        val columnContent = Layouts.materializerOf(padding)
        // Checked once and reused for the row below, since both nodes are emitted through the same
        // composer.
        val hasApplier = composer.applier is Applier<*>
        if (!hasApplier) {
            ComposeRuntime.invalidApplier()
        }
        composer.startReusableNode()
        // On first composition a new layout node is created from ComposeUiNode.Constructor; on
        // recomposition the node already at this position is reused.
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        // Gives the column node its top-arranged, start-aligned measure policy and the current
        // composition locals.
        Updater.set(composer, columnMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
        Updater.set(composer, columnLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
        // The key hash is written only when the node is new or the remembered hash differs, so an
        // unchanged hash is not written again.
        if (composer.inserting || composer.rememberedValue() != columnHash) {
            applyCompositeKeyHash(
                columnHash,
                composer,
                columnHash,
                ComposeUiNode.SetCompositeKeyHash
            )
        }
        // Applies the materialized 16 dp padding modifier to the column node before any of its
        // children are emitted.
        materialize(0, columnContent, SkippableUpdater<Any?>(composer), composer, 2058660585)
        composer.startReplaceableGroup(693286680)
        // The row places icon, spacer and title side by side, centred vertically; it gets a bare
        // Modifier, so it has no padding of its own.
        val rowMeasurePolicy: MeasurePolicy = Layouts.rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer)
        composer.startReplaceableGroup(-1323940314)
        val rowHash = composer.compoundKeyHash
        val rowLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap
        val rowContent = Layouts.materializerOf(Modifier)
        if (!hasApplier) {
            ComposeRuntime.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        Updater.set(composer, rowMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
        Updater.set(composer, rowLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
        if (composer.inserting || composer.rememberedValue() != rowHash) {
            applyCompositeKeyHash(
                rowHash,
                composer,
                rowHash,
                ComposeUiNode.SetCompositeKeyHash
            )
        }
        materialize(0, rowContent, SkippableUpdater<Any?>(composer), composer, 2058660585)
        // Builds the icon only while the cache field is empty; once it is set, every later
        // composition reuses the same ImageVector. Coordinates lie on the 24 by 24 viewport
        // declared in the builder and are filled black.
        if (FilledIcons.myLocation == null) {
            val builder = ImageVector.Builder("Filled.MyLocation", 24.dp, 24.dp, 24f, 24f, autoMirror = false)
            val fill = SolidColor(Color.Black)
            val pathBuilder = PathBuilder()
            pathBuilder.moveTo(12f, 8f)
            pathBuilder.curveToRelative(-2.21f, 0f, -4f, 1.79f, -4f, 4f)
            pathBuilder.reflectiveCurveToRelative(1.79f, 4f, 4f, 4f)
            pathBuilder.reflectiveCurveToRelative(4f, -1.79f, 4f, -4f)
            pathBuilder.reflectiveCurveToRelative(-1.79f, -4f, -4f, -4f)
            pathBuilder.close()
            pathBuilder.moveTo(20.94f, 11f)
            pathBuilder.curveToRelative(-0.46f, -4.17f, -3.77f, -7.48f, -7.94f, -7.94f)
            pathBuilder.lineTo(13f, 1f)
            pathBuilder.horizontalLineToRelative(-2f)
            pathBuilder.verticalLineToRelative(2.06f)
            pathBuilder.curveTo(6.83f, 3.52f, 3.52f, 6.83f, 3.06f, 11f)
            pathBuilder.lineTo(1f, 11f)
            pathBuilder.verticalLineToRelative(2f)
            pathBuilder.horizontalLineToRelative(2.06f)
            pathBuilder.curveToRelative(0.46f, 4.17f, 3.77f, 7.48f, 7.94f, 7.94f)
            pathBuilder.lineTo(11f, 23f)
            pathBuilder.horizontalLineToRelative(2f)
            pathBuilder.verticalLineToRelative(-2.06f)
            pathBuilder.curveToRelative(4.17f, -0.46f, 7.48f, -3.77f, 7.94f, -7.94f)
            pathBuilder.lineTo(23f, 13f)
            pathBuilder.verticalLineToRelative(-2f)
            pathBuilder.horizontalLineToRelative(-2.06f)
            pathBuilder.close()
            pathBuilder.moveTo(12f, 19f)
            pathBuilder.curveToRelative(-3.87f, 0f, -7f, -3.13f, -7f, -7f)
            pathBuilder.reflectiveCurveToRelative(3.13f, -7f, 7f, -7f)
            pathBuilder.reflectiveCurveToRelative(7f, 3.13f, 7f, 7f)
            pathBuilder.reflectiveCurveToRelative(-3.13f, 7f, -7f, 7f)
            pathBuilder.close()
            builder.addPath(pathBuilder.nodes as ArrayList<PathNode>, fill = fill)
            FilledIcons.myLocation = builder.build()
        }
        // Tinted with the primary colour of the current Material3 colour scheme; no content
        // description is passed.
        Icon(
            FilledIcons.myLocation,
            null,
            null,
            composer.consume(Material3.LocalColorScheme).primary,
            composer,
            48,
            4
        )
        Spacer(Modifier.width(8.dp), composer)
        // Uses the titleMedium style of the current typography, with the weight overridden to
        // bold.
        Text(
            "Letzter Standort",
            null,
            0L,
            0L,
            null,
            FontWeight.Bold,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            composer.consume(
                Material3.LocalTypography
            ).titleMedium,
            composer,
            196614,
            0,
            65502
        )
        // Closes the row opened above, so the spacer and detail rows that follow become children
        // of the column rather than of the row.
        endInlinedLayout(
            composer,
            false,
            true,
            false,
            false
        )
        // Parses recordedAt as an ISO-8601 instant and shows it in the device time zone as hours,
        // minutes and seconds, then day and short month name; if parsing or formatting throws, the
        // raw recordedAt text is shown instead.
        val formattedTime: String? = try {
            DateTimeFormatter.ofPattern("HH:mm:ss, d. MMM")
                .withZone(ZoneId.systemDefault()).format(Instant.parse(point.recordedAt))
        } catch (e: Exception) {
            point.recordedAt
        }
        Spacer(Modifier.height(12.dp), composer)
        // Both coordinates are rounded to five decimals using the default locale, so 12.3456789
        // shows as 12.34568, or as 12,34568 under a German locale.
        LocationDetailRow("Position", String.format("%.5f, %.5f", point.latitude, point.longitude), Icons.Filled.LocationOn, composer, 6, 0)
        // Same build-once-and-cache pattern for the speed icon; two arc segments are added to the
        // node list directly as absolute ArcTo nodes rather than through PathBuilder.
        if (FilledIcons.speed == null) {
            val builder = ImageVector.Builder("Filled.Speed", 24.dp, 24.dp, 24f, 24f, autoMirror = false)
            val fill = SolidColor(Color.Black)
            val pathBuilder = PathBuilder()
            pathBuilder.moveTo(20.38f, 8.57f)
            pathBuilder.lineToRelative(-1.23f, 1.85f)
            pathBuilder.arcToRelative(8f, 8f, 0f, false, true, -0.22f, 7.58f)
            pathBuilder.lineTo(5.07f, 18f)
            (pathBuilder.nodes as ArrayList<PathNode>).add(PathNode.ArcTo(8f, 8f, 0f, false, true, 15.58f, 6.85f))
            pathBuilder.lineToRelative(1.85f, -1.23f)
            (pathBuilder.nodes as ArrayList<PathNode>).add(PathNode.ArcTo(10f, 10f, 0f, false, false, 3.35f, 19f))
            pathBuilder.arcToRelative(2f, 2f, 0f, false, false, 1.72f, 1f)
            pathBuilder.horizontalLineToRelative(13.85f)
            pathBuilder.arcToRelative(2f, 2f, 0f, false, false, 1.74f, -1f)
            pathBuilder.arcToRelative(10f, 10f, 0f, false, false, -0.27f, -10.44f)
            pathBuilder.close()
            pathBuilder.moveTo(10.59f, 15.41f)
            pathBuilder.arcToRelative(2f, 2f, 0f, false, false, 2.83f, 0f)
            pathBuilder.lineToRelative(5.66f, -8.49f)
            pathBuilder.lineToRelative(-8.49f, 5.66f)
            pathBuilder.arcToRelative(2f, 2f, 0f, false, false, 0f, 2.83f)
            pathBuilder.close()
            builder.addPath(pathBuilder.nodes as ArrayList<PathNode>, fill = fill)
            FilledIcons.speed = builder.build()
        }
        // Multiplying by 3.6 turns metres per second into kilometres per hour, so a speed of 2.5
        // is shown as 9.0 km/h.
        LocationDetailRow(
            "Tempo",
            String.format("%.1f km/h", point.speed * 3.6),
            FilledIcons.speed,
            composer,
            6,
            0
        )
        // Altitude and accuracy are rounded to whole metres, for example an accuracy of 4.6 shows
        // as ±5 m; these rows pass no icon.
        LocationDetailRow("Höhe", String.format("%.0f m", point.altitude), null, composer, 6, 4)
        LocationDetailRow(
            "Genauigkeit",
            String.format("±%.0f m", point.accuracy),
            null,
            composer,
            6,
            4
        )
        LocationDetailRow("Akku", "${point.batteryLevel}%", null, composer, 6, 4)
        // Shows the formatted time from above, or the raw recordedAt text when formatting failed.
        LocationDetailRow("Zeit", formattedTime!!, null, composer, 6, 4)
        // Closes the column opened at the top, balancing the first group and node started in this
        // method.
        endInlinedLayout(
            composer,
            false,
            true,
            false,
            false
        )
    }
}
