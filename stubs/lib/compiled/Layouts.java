// Stand-ins for Compose layout (shared/OBFUSCATED-NAMES.md): the measure policies that Column and Row
// give their Layout, and the modifier materializer of an inlined Layout, which Kotlin can't reach
// (internal) and Java can.
package compiled;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.jvm.functions.Function3;

public final class Layouts {
    public static MeasurePolicy columnMeasurePolicy(Arrangement.Vertical arrangement, Alignment.Horizontal alignment, Composer composer) {
        return ColumnKt.columnMeasurePolicy(arrangement, alignment, composer, 0);
    }

    public static MeasurePolicy rowMeasurePolicy(Arrangement.Horizontal arrangement, Alignment.Vertical alignment, Composer composer) {
        return RowKt.rowMeasurePolicy(arrangement, alignment, composer, 0);
    }

    @SuppressWarnings({"rawtypes", "deprecation"})
    public static Function3 materializerOf(Modifier modifier) {
        return LayoutKt.materializerOf(modifier);
    }
}
