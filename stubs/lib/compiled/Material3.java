// Stand-ins for material3 (shared/OBFUSCATED-NAMES.md): MaterialTheme in its compiled form, and the
// theme's composition locals, which Kotlin can't reach (internal) and Java can.
package compiled;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.Shapes;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocal;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class Material3 {
    public static final CompositionLocal<ColorScheme> LocalColorScheme = ColorSchemeKt.getLocalColorScheme();
    public static final CompositionLocal<Typography> LocalTypography = TypographyKt.getLocalTypography();

    public static void MaterialTheme(ColorScheme colorScheme, Shapes shapes, Typography typography,
                                     Function2<? super Composer, ? super Integer, Unit> content, Composer composer, int changed, int defaults) {
        MaterialThemeKt.MaterialTheme(colorScheme, shapes, typography, content, composer, changed, defaults);
    }
}
