@file:OptIn(InternalComposeApi::class)

package eu.ellanix.tracker

import a0.n_2
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.SkippableUpdater

import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.c_2

import d5.f_2

import e1.j0_2

import g1.j_2

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.ArrayList

import kotlin.jvm.internal.Lambda as k_2

import m0.l_2
import m0.o_2

import n3.b_2

import n5.b0_2

import o.f1_2
import o.v
import o.w

import s0.h0_2
import s0.p_2

import w0.h_2

import y.f0_2
import y.i1_2
import y.s4_2
import y.w4_2

/**
 * Card body for the last recorded point: a row with a location icon and a heading, then detail
 * rows for position, speed, altitude, accuracy, battery and time.
 */
internal class MapScreenCardContent(private val point: LocationPoint) : k_2<Unit>(3), f_2<w, Composer, Int, Unit> {
    override fun invoke(scope: w, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 16) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        val companion = l_2.b
        val padding: o_2 = a_2.k(companion, 16)
        val point = this.point
        composer.startReplaceableGroup(-483455358)
        val columnMeasurePolicy: j0_2 = v.a(o.k_2.c, m0.a_2.n, composer)
        composer.startReplaceableGroup(-1323940314)
        val columnHash = composer.compoundKeyHash
        val columnLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap
        val nodeFactory: j_2 = g1.k_2.b
        val columnContent = androidx.compose.ui.layout.a_2.i(padding)
        val hasApplier = composer.applier is Applier<*>
        if (!hasApplier) {
            b0_2.B()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        d4.j0_2.Z(composer, columnMeasurePolicy, g1.k_2.e)
        d4.j0_2.Z(composer, columnLocalMap, g1.k_2.d)
        if (composer.inserting || composer.rememberedValue() != columnHash) {
            n_2.o(
                columnHash,
                composer,
                columnHash,
                g1.k_2.f
            )
        }
        s.r_2.e(0, columnContent, SkippableUpdater<Any?>(composer), composer, 2058660585)
        val centerVertically = m0.a_2.m
        composer.startReplaceableGroup(693286680)
        val rowMeasurePolicy: j0_2 = f1_2.a(o.k_2.a, centerVertically, composer)
        composer.startReplaceableGroup(-1323940314)
        val rowHash = composer.compoundKeyHash
        val rowLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap
        val rowContent = androidx.compose.ui.layout.a_2.i(companion)
        if (!hasApplier) {
            b0_2.B()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        d4.j0_2.Z(composer, rowMeasurePolicy, g1.k_2.e)
        d4.j0_2.Z(composer, rowLocalMap, g1.k_2.d)
        if (composer.inserting || composer.rememberedValue() != rowHash) {
            n_2.o(
                rowHash,
                composer,
                rowHash,
                g1.k_2.f
            )
        }
        s.r_2.e(0, rowContent, SkippableUpdater<Any?>(composer), composer, 2058660585)
        // The icon is built only on first use and stored, so later recompositions reuse it instead
        // of rebuilding the path.
        if (d4.j0_2.i == null) {
            val builder = w0.d_2("Filled.MyLocation", false)
            val fill = h0_2(p_2.b)
            val pathBuilder = i.b_2(3)
            pathBuilder.m(12f, 8f)
            pathBuilder.h(-2.21f, 0f, -4f, 1.79f, -4f, 4f)
            pathBuilder.p(1.79f, 4f, 4f, 4f)
            pathBuilder.p(4f, -1.79f, 4f, -4f)
            pathBuilder.p(-1.79f, -4f, -4f, -4f)
            pathBuilder.f()
            pathBuilder.m(20.94f, 11f)
            pathBuilder.h(-0.46f, -4.17f, -3.77f, -7.48f, -7.94f, -7.94f)
            pathBuilder.k(13f, 1f)
            pathBuilder.j(-2f)
            pathBuilder.s(2.06f)
            pathBuilder.g(6.83f, 3.52f, 3.52f, 6.83f, 3.06f, 11f)
            pathBuilder.k(1f, 11f)
            pathBuilder.s(2f)
            pathBuilder.j(2.06f)
            pathBuilder.h(0.46f, 4.17f, 3.77f, 7.48f, 7.94f, 7.94f)
            pathBuilder.k(11f, 23f)
            pathBuilder.j(2f)
            pathBuilder.s(-2.06f)
            pathBuilder.h(4.17f, -0.46f, 7.48f, -3.77f, 7.94f, -7.94f)
            pathBuilder.k(23f, 13f)
            pathBuilder.s(-2f)
            pathBuilder.j(-2.06f)
            pathBuilder.f()
            pathBuilder.m(12f, 19f)
            pathBuilder.h(-3.87f, 0f, -7f, -3.13f, -7f, -7f)
            pathBuilder.p(3.13f, -7f, 7f, -7f)
            pathBuilder.p(7f, 3.13f, 7f, 7f)
            pathBuilder.p(-3.13f, 7f, -7f, 7f)
            pathBuilder.f()
            w0.d_2.a(builder, pathBuilder.i_3 as ArrayList<h_2>, fill)
            d4.j0_2.i = builder.b()
        }
        i1_2.b(
            d4.j0_2.i,
            null,
            null,
            composer.consume(f0_2.a).primary,
            composer,
            48,
            4
        )
        a_2.a(c_2.i(companion, 8), composer)
        s4_2.b(
            "Letzter Standort",
            null,
            0L,
            0L,
            null,
            s1.l_2.l,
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
                w4_2.a
            ).titleMedium,
            composer,
            196614,
            0,
            65502
        )
        n_2.r(
            composer,
            false,
            true,
            false,
            false
        )
        // Times are shown in the device's time zone. If recordedAt does not parse as an ISO-8601
        // instant, the raw string is shown instead of failing the card.
        val formattedTime: String? = try {
            DateTimeFormatter.ofPattern("HH:mm:ss, d. MMM")
                .withZone(ZoneId.systemDefault()).format(Instant.parse(point.recordedAt))
        } catch (e: Exception) {
            point.recordedAt
        }
        a_2.a(c_2.b(companion, 12), composer)
        // Five decimals gives roughly metre precision, e.g. 52.520008 becomes "52.52001".
        // String.format uses the default locale, so the decimal separator can be a comma.
        LocationDetailRow("Position", String.format("%.5f, %.5f", point.latitude, point.longitude), b_2.f0(), composer, 6, 0)
        // Built once and then stored for reuse, like the location icon above.
        if (d4.j0_2.j_3 == null) {
            val builder = w0.d_2("Filled.Speed", false)
            val fill = h0_2(p_2.b)
            val pathBuilder = i.b_2(3)
            pathBuilder.m(20.38f, 8.57f)
            pathBuilder.l(-1.23f, 1.85f)
            pathBuilder.c(8f, 8f, true, -0.22f, 7.58f)
            pathBuilder.k(5.07f, 18f)
            (pathBuilder.i_3 as ArrayList<h_2>).add(h_2(8f, 8f, true, 15.58f, 6.85f))
            pathBuilder.l(1.85f, -1.23f)
            (pathBuilder.i_3 as ArrayList<h_2>).add(h_2(10f, 10f, false, 3.35f, 19f))
            pathBuilder.c(2f, 2f, false, 1.72f, 1f)
            pathBuilder.j(13.85f)
            pathBuilder.c(2f, 2f, false, 1.74f, -1f)
            pathBuilder.c(10f, 10f, false, -0.27f, -10.44f)
            pathBuilder.f()
            pathBuilder.m(10.59f, 15.41f)
            pathBuilder.c(2f, 2f, false, 2.83f, 0f)
            pathBuilder.l(5.66f, -8.49f)
            pathBuilder.l(-8.49f, 5.66f)
            pathBuilder.c(2f, 2f, false, 0f, 2.83f)
            pathBuilder.f()
            w0.d_2.a(builder, pathBuilder.i_3 as ArrayList<h_2>, fill)
            d4.j0_2.j_3 = builder.b()
        }
        LocationDetailRow(
            "Tempo",
            String.format("%.1f km/h", point.speed * 3.6),
            d4.j0_2.j_3,
            composer,
            6,
            0
        )
        // Rounded to whole metres, e.g. 412.6 becomes "413 m".
        LocationDetailRow("Höhe", String.format("%.0f m", point.altitude), null, composer, 6, 4)
        LocationDetailRow(
            "Genauigkeit",
            String.format("±%.0f m", point.accuracy),
            null,
            composer,
            6,
            4
        )
        // The battery value is inserted as is, with no range check or rounding.
        LocationDetailRow("Akku", "${point.batteryLevel}%", null, composer, 6, 4)
        LocationDetailRow("Zeit", formattedTime!!, null, composer, 6, 4)
        n_2.r(
            composer,
            false,
            true,
            false,
            false
        )
    }
}
