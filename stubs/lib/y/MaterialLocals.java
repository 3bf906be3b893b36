// Helper of the stand-ins in this package (shared/OBFUSCATED-NAMES.md): material3's internal
// composition locals, which Kotlin can't reach and Java can.
package y;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.runtime.CompositionLocal;

final class MaterialLocals {
    static final CompositionLocal<ColorScheme> colorScheme = ColorSchemeKt.getLocalColorScheme();
}
