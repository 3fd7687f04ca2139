/*
 * Refers clojure.core into the current namespace while Compiler.LOADER is bound, for this thread,
 * to this class's class loader.
 */
package ralvalor;

import clojure.lang.AFunction;
import clojure.lang.Compiler;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

public class DatabaseException$loading__6721__auto____183 extends AFunction {
    public static final Var refer =
        RT.var("clojure.core", "refer");
    public static final Object core =
        Symbol.intern(null, "clojure.core");

    public Object invoke() {
        Var.pushThreadBindings(RT.mapUniqueKeys(Compiler.LOADER, getClass().getClassLoader()));

        try {
            return ((IFn) refer.getRawRoot()).invoke(core);
        } finally {
            // Popping in finally undoes the binding even when refer throws.
            Var.popThreadBindings();
        }
    }
}
