// Stand-ins for material3 (shared/OBFUSCATED-NAMES.md): the colour schemes in their default-argument
// form, colours as packed values, the system's colours and tonal palette (internal), and Icon and
// Text in their compiled form, handing on to material3.
@file:Suppress("UNUSED_PARAMETER")

package compiled

import android.content.Context
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/** A colour as the packed value that compiled code passes. */
object PackedColor {
    fun of(argb: Long): Long = Color(argb).value.toLong()
    val White = Color.White.value.toLong()
}

object ColorSchemes {
    /** lightColorScheme in its default-argument form: 35 colours (no onError), then two default masks. */
    fun lightColorScheme(vararg colors: Long) = scheme(androidx.compose.material3.lightColorScheme(), colors)
    fun darkColorScheme(vararg colors: Long) = scheme(androidx.compose.material3.darkColorScheme(), colors)

    private fun scheme(base: ColorScheme, a: LongArray): ColorScheme {
        fun c(i: Int, default: Color): Color {
            // Index 23 (onError) is always defaulted, so the base scheme's onError wins whatever
            // is passed. material3's lightColorScheme and darkColorScheme honour an onError
            // argument. Indexes above 23 read one slot lower; for example, outline (26) reads
            // a[25].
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

object ColorResourceHelper {
    fun getColor(context: Context, id: Int): Long = Color(context.resources.getColor(id, context.theme)).value.toLong()
}

/** The system's dynamic tonal palette (API 31 and up). */
fun dynamicTonalPalette(context: Context) = TonalPalette(context)

/** Tones without a system colour take the palette's key colour at that lightness. */
class TonalPalette(private val context: Context) {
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
    val neutralVariant100 = nv[0]
    val neutralVariant98 = nv[1]
    val neutralVariant96 = nv[2]
    val neutralVariant95 = nv[3]
    val neutralVariant94 = nv[4]
    val neutralVariant92 = nv[5]
    val neutralVariant90 = nv[6]
    val neutralVariant87 = nv[7]
    val neutralVariant80 = nv[8]
    val neutralVariant60 = nv[9]
    val neutralVariant50 = nv[10]
    val neutralVariant30 = nv[11]
    val neutralVariant24 = nv[12]
    val neutralVariant22 = nv[13]
    val neutralVariant20 = nv[14]
    val neutralVariant17 = nv[15]
    val neutralVariant12 = nv[16]
    val neutralVariant10 = nv[17]
    val neutralVariant6 = nv[18]
    val neutralVariant4 = nv[19]
    val neutralVariant0 = nv[20]
    val primary100 = pr[0]
    val primary90 = pr[1]
    val primary80 = pr[2]
    val primary40 = pr[3]
    val primary30 = pr[4]
    val primary20 = pr[5]
    val primary10 = pr[6]
    val secondary100 = se[0]
    val secondary90 = se[1]
    val secondary80 = se[2]
    val secondary40 = se[3]
    val secondary30 = se[4]
    val secondary20 = se[5]
    val secondary10 = se[6]
    val tertiary100 = te[0]
    val tertiary90 = te[1]
    val tertiary80 = te[2]
    val tertiary40 = te[3]
    val tertiary30 = te[4]
    val tertiary20 = te[5]
    val tertiary10 = te[6]
}

/** material3 Icon(imageVector, contentDescription, modifier, tint); bit 3 of defaults keeps the tint. */
fun Icon(icon: ImageVector?, description: String?, modifier: Modifier?, tint: Color, composer: Composer, changed: Int, defaults: Int) =
    compose(composer) {
        androidx.compose.material3.Icon(icon!!, description, modifier ?: Modifier,
            if (defaults and 8 != 0) LocalContentColor.current else tint)
    }

/** material3 Text with its parameters in order; only those the callers give are passed on. */
fun Text(text: String, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: FontWeight?,
         fontFamily: Any?, letterSpacing: Long, textDecoration: Any?, textAlign: Any?, lineHeight: Long, overflow: Int,
         softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: Any?, style: TextStyle?, composer: Composer,
         changed: Int, changed1: Int, defaults: Int) =
    compose(composer) {
        // Only text, modifier, colour, font weight and style reach material3. fontSize,
        // letterSpacing, lineHeight, textAlign, overflow, softWrap, maxLines, minLines and the
        // rest are dropped, so material3's defaults apply to them, unlike material3 Text, which
        // applies each given argument.
        androidx.compose.material3.Text(text, modifier ?: Modifier,
            if (defaults and 4 != 0) Color.Unspecified else Color(color.toULong()),
            fontWeight = fontWeight, style = style ?: TextStyle.Default)
    }
