// Stand-in for Compose UI's ComposeUiNode.Companion (shared/OBFUSCATED-NAMES.md): the constructor and
// setters of a layout node, typed loosely since Kotlin can't name the node (internal).
package compiled;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ComposeUiNode {
    private static final androidx.compose.ui.node.ComposeUiNode.Companion node = androidx.compose.ui.node.ComposeUiNode.Companion;
    public static final Function0<Object> Constructor = (Function0) node.getConstructor();
    public static final Function2<Object, Object, Unit> SetMeasurePolicy = (Function2) node.getSetMeasurePolicy();
    public static final Function2<Object, Object, Unit> SetResolvedCompositionLocals = (Function2) node.getSetResolvedCompositionLocals();
    public static final Function2<Object, Integer, Unit> SetCompositeKeyHash = (Function2) node.getSetCompositeKeyHash();
}
