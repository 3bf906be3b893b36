// Stand-in for a shortened build name (shared/OBFUSCATED-NAMES.md): a holder of runtime calls,
// the Flow one in its compiled form.
package n5;

import android.content.Context;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.flow.Flow;

public final class b0_2 {
    public static void B() {
        throw new IllegalStateException("Invalid applier");
    }

    /** The dynamic tonal palette of the system (API 31 and up). */
    public static y.t4_2 q(Context context) {
        return new y.t4_2(context);
    }

    /** flow.collectAsState(initial, context). */
    public static <T> State<T> j(Flow<? extends T> flow, T initial, CoroutineContext context, Composer composer, int changed) {
        return SnapshotStateKt.collectAsState(flow, initial, context == null ? EmptyCoroutineContext.INSTANCE : context, composer, changed, 0);
    }
}
