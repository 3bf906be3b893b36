// Stand-in for a shortened build name (shared/OBFUSCATED-NAMES.md): rememberSaveable, called in
// its compiled form.
package l4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.runtime.saveable.Saver;
import kotlin.jvm.functions.Function0;

public final class f_2 {
    public static Object f0(Object[] inputs, @SuppressWarnings("rawtypes") Saver saver, Function0<?> init, Composer composer, int defaults) {
        @SuppressWarnings("unchecked") Saver<Object, ?> typed = saver;
        return RememberSaveableKt.rememberSaveable(inputs, typed, null, init, composer, 0, defaults);
    }
}
