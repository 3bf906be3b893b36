// Stand-in for a shortened build name (shared/OBFUSCATED-NAMES.md): the modifier materializer of
// an inlined Layout (its node type is internal to Kotlin, so Java serves it).
package androidx.compose.ui.layout;

import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function3;

public final class a_2 {
    @SuppressWarnings({"rawtypes", "deprecation"})
    public static Function3 i(Modifier modifier) {
        return LayoutKt.materializerOf(modifier);
    }
}
