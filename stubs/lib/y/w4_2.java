// Stand-in for a shortened build name (shared/OBFUSCATED-NAMES.md): LocalTypography.
package y;

import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.CompositionLocal;

public final class w4_2 {
    public static final CompositionLocal<Typography> a = TypographyKt.getLocalTypography();
}
