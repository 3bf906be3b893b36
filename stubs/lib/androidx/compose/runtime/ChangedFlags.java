// Helper for the decompiled MainActivityKt.kt (shared/OBFUSCATED-NAMES.md): the runtime's
// changed-flags update for a restart, which Kotlin can't reach (internal), called from Java.
package androidx.compose.runtime;

public final class ChangedFlags {
    public static int of(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
