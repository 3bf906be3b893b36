// Stand-in for a shortened build name (shared/OBFUSCATED-NAMES.md): MaterialTheme in its compiled form.
package y;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.Shapes;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class n0_2 {
    public static void a(ColorScheme colorScheme, Shapes shapes, Typography typography,
                         Function2<? super Composer, ? super Integer, Unit> content, Composer composer, int changed, int defaults) {
        MaterialThemeKt.MaterialTheme(colorScheme, shapes, typography, content, composer, changed, defaults);
    }
}
