// Stand-ins for the Compose runtime (shared/OBFUSCATED-NAMES.md): what the decompiled files call in
// its compiled form, with the composer passed by hand, or what Kotlin can't reach (internal), handing
// on to the real runtime.
package compiled;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.runtime.saveable.Saver;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.Flow;

public final class ComposeRuntime {
    /** The changed-flags update for a restart. */
    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    /** An inlined Layout found an applier of another kind. */
    public static void invalidApplier() {
        throw new IllegalStateException("Invalid applier");
    }

    /** flow.collectAsState(initial, context). */
    public static <T> State<T> collectAsState(Flow<? extends T> flow, T initial, CoroutineContext context, Composer composer, int changed) {
        return SnapshotStateKt.collectAsState(flow, initial, context == null ? EmptyCoroutineContext.INSTANCE : context, composer, changed, 0);
    }

    /** rememberSaveable(inputs, saver, init = init). */
    public static Object rememberSaveable(Object[] inputs, @SuppressWarnings("rawtypes") Saver saver, Function0<?> init, Composer composer, int defaults) {
        @SuppressWarnings("unchecked") Saver<Object, ?> typed = saver;
        return RememberSaveableKt.rememberSaveable(inputs, typed, null, init, composer, 0, defaults);
    }
}
