// Stand-ins for shortened build names (shared/OBFUSCATED-NAMES.md): material3's colour schemes,
// theme colours, Icon and Text, handing on to material3.
@file:Suppress("UNUSED_PARAMETER")

package y

import a0.compose
import android.content.Context
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight


object f0_2 {
    val a = MaterialLocals.colorScheme

    /** lightColorScheme in its default-argument form: 35 colours (no onError), then two default masks. */
    fun f(vararg colors: Long) = scheme(lightColorScheme(), colors)
    fun c(vararg colors: Long) = scheme(darkColorScheme(), colors)

    private fun scheme(base: ColorScheme, a: LongArray): ColorScheme {
        fun c(i: Int, default: Color): Color {
            val defaulted = i == 23 || ((if (i < 32) a[35].toInt() shr i else a[36].toInt() shr (i - 32)) and 1) != 0
            return if (defaulted) default else Color(a[if (i < 23) i else i - 1].toULong())
        }
        val primary = c(0, base.primary)
        return base.copy(
            primary = primary, onPrimary = c(1, base.onPrimary), primaryContainer = c(2, base.primaryContainer),
            onPrimaryContainer = c(3, base.onPrimaryContainer), inversePrimary = c(4, base.inversePrimary),
            secondary = c(5, base.secondary), onSecondary = c(6, base.onSecondary),
            secondaryContainer = c(7, base.secondaryContainer), onSecondaryContainer = c(8, base.onSecondaryContainer),
            tertiary = c(9, base.tertiary), onTertiary = c(10, base.onTertiary),
            tertiaryContainer = c(11, base.tertiaryContainer), onTertiaryContainer = c(12, base.onTertiaryContainer),
            background = c(13, base.background), onBackground = c(14, base.onBackground), surface = c(15, base.surface),
            onSurface = c(16, base.onSurface), surfaceVariant = c(17, base.surfaceVariant),
            onSurfaceVariant = c(18, base.onSurfaceVariant), surfaceTint = c(19, primary),
            inverseSurface = c(20, base.inverseSurface), inverseOnSurface = c(21, base.inverseOnSurface),
            error = c(22, base.error), onError = c(23, base.onError), errorContainer = c(24, base.errorContainer),
            onErrorContainer = c(25, base.onErrorContainer), outline = c(26, base.outline),
            outlineVariant = c(27, base.outlineVariant), scrim = c(28, base.scrim),
            surfaceBright = c(29, base.surfaceBright), surfaceContainer = c(30, base.surfaceContainer),
            surfaceContainerHigh = c(31, base.surfaceContainerHigh),
            surfaceContainerHighest = c(32, base.surfaceContainerHighest),
            surfaceContainerLow = c(33, base.surfaceContainerLow),
            surfaceContainerLowest = c(34, base.surfaceContainerLowest), surfaceDim = c(35, base.surfaceDim),
        )
    }
}

object c0_2 {
    object a {
        fun a(context: Context, id: Int): Long = Color(context.resources.getColor(id, context.theme)).value.toLong()
    }
}

/**
 * The system's dynamic tonal palette (API 31 and up): a..u neutral variant, v..B primary, C..I
 * secondary, J..P tertiary. Tones without a system colour take the palette's key colour at that
 * lightness.
 */
class t4_2(private val context: Context) {
    private fun tones(palette: String, vararg tones: Int) = tones.map { tone ->
        val field = { step: Int -> android.R.color::class.java.getField("system_${palette}_$step").getInt(null) }
        runCatching { Color(context.getColor(field((100 - tone) * 10))) }.getOrElse {
            val lab = Color(context.getColor(field(500))).convert(ColorSpaces.CieLab)
            Color(tone.toFloat(), lab.component2(), lab.component3(), colorSpace = ColorSpaces.CieLab).convert(ColorSpaces.Srgb)
        }.value.toLong()
    }
    private val nv = tones("neutral2", 100, 98, 96, 95, 94, 92, 90, 87, 80, 60, 50, 30, 24, 22, 20, 17, 12, 10, 6, 4, 0)
    private val pr = tones("accent1", 100, 90, 80, 40, 30, 20, 10)
    private val se = tones("accent2", 100, 90, 80, 40, 30, 20, 10)
    private val te = tones("accent3", 100, 90, 80, 40, 30, 20, 10)
    @JvmField val a = nv[0]; @JvmField val b = nv[1]; @JvmField val c = nv[2]; @JvmField val d = nv[3]; @JvmField val e = nv[4]; @JvmField val f = nv[5]; @JvmField val g = nv[6]; @JvmField val h = nv[7]; @JvmField val i = nv[8]; @JvmField val j = nv[9]; @JvmField val k = nv[10]
    @JvmField val l = nv[11]; @JvmField val m = nv[12]; @JvmField val n = nv[13]; @JvmField val o = nv[14]; @JvmField val p = nv[15]; @JvmField val q = nv[16]; @JvmField val r = nv[17]; @JvmField val s = nv[18]; @JvmField val t = nv[19]; @JvmField val u = nv[20]
    @JvmField val v = pr[0]; @JvmField val w = pr[1]; @JvmField val x = pr[2]; @JvmField val y = pr[3]; @JvmField val z = pr[4]; @JvmField val A = pr[5]; @JvmField val B = pr[6]
    @JvmField val C = se[0]; @JvmField val D = se[1]; @JvmField val E = se[2]; @JvmField val F = se[3]; @JvmField val G = se[4]; @JvmField val H = se[5]; @JvmField val I = se[6]
    @JvmField val J = te[0]; @JvmField val K = te[1]; @JvmField val L = te[2]; @JvmField val M = te[3]; @JvmField val N = te[4]; @JvmField val O = te[5]; @JvmField val P = te[6]
}

object i1_2 {
    /** material3 Icon(imageVector, contentDescription, modifier, tint); bit 3 of defaults keeps the tint. */
    fun b(icon: ImageVector?, description: String?, modifier: Modifier?, tint: Color, composer: Composer, changed: Int, defaults: Int) =
        compose(composer) {
            Icon(icon!!, description, modifier ?: Modifier, if (defaults and 8 != 0) LocalContentColor.current else tint)
        }
}

object s4_2 {
    /** material3 Text with its parameters in order; only those the callers give are passed on. */
    fun b(text: String, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: FontWeight?,
          fontFamily: Any?, letterSpacing: Long, textDecoration: Any?, textAlign: Any?, lineHeight: Long, overflow: Int,
          softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: Any?, style: TextStyle?, composer: Composer,
          changed: Int, changed1: Int, defaults: Int) =
        compose(composer) {
            Text(text, modifier ?: Modifier, if (defaults and 4 != 0) Color.Unspecified else Color(color.toULong()),
                fontWeight = fontWeight, style = style ?: TextStyle.Default)
        }
}

