package ralvalor;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

public class MigrationException$fn__191 extends AFunction {
    public static final Var commute =
        RT.var("clojure.core", "commute");
    public static final Var loaded_libs =
        RT.var("clojure.core", "*loaded-libs*");
    public static final Var conj =
        RT.var("clojure.core", "conj");
    public static final Object ns =
        Symbol.intern(null, "ralvalor.MigrationException");

    public Object invoke() {
        // commute throws outside a running transaction, so callers must wrap this in one; get()
        // honors any thread binding of the var.
        return ((IFn) commute.getRawRoot()).invoke(loaded_libs.get(), conj.getRawRoot(), ns);
    }
}
