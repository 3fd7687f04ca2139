/*
 * Initializes the ralvalor.ModuleException namespace from this class's static block. __init0
 * prepares the symbols, vars and metadata maps, and load then switches into the namespace, runs
 * its loading function and a transaction, and binds -init and -deref as var roots. Thread bindings
 * are pushed around load and popped in a finally block.
 */
package ralvalor;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.LockingTransaction;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Var;

import java.util.Arrays;

public class ModuleException__init {
    public static Var in_ns =
        RT.var("clojure.core", "in-ns");

    /**
     * Changes the current namespace through the raw root of in-ns, so any thread binding of in-ns
     * plays no part.
     */
    public static void load() {
        ((IFn) in_ns.getRawRoot()).invoke(ns);
        (new ModuleException$loading__6721__auto____195()).invoke();

        // ns and core come from different fixed names, so the transaction always runs.
        // Util.sneakyThrow rethrows any checked exception without wrapping it.
        if(!ns.equals(core)) {
            try { LockingTransaction.runInTransaction(new ModuleException$fn__197()); } catch(Exception e) { throw clojure.lang.Util.sneakyThrow(e); }
        }


        // Metadata is set before each root is bound, so by the time a var holds its function it
        // already lists its arglists and file.
        _init.setMeta((IPersistentMap) _initmeta);
        _init.bindRoot(new ModuleException$_init());

        _deref.setMeta((IPersistentMap) _derefmeta);
        _deref.bindRoot(new ModuleException$_deref());
    }

    static {
        // Fills the fields first; calling load before this would fail on the null ns.
        __init0();
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("ralvalor.ModuleException__init").getClassLoader());

        try {
        	ModuleException__init.load();
        } finally {
            Var.popThreadBindings();
        }
    }

    public static void __init0() {
        ns =
            Symbol.intern(null, "ralvalor.ModuleException");
        core =
            Symbol.intern(null, "clojure.core");

        _init =
            RT.var("ralvalor.ModuleException", "-init");
        _deref =
            RT.var("ralvalor.ModuleException", "-deref");


        // The arglists entry is a list holding one vector, [message], describing the one-argument
        // form of -init.
        _initmeta =
            (AFn) (RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "message"))})), RT.keyword(null, "line"), Integer.valueOf(9), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "ralvalor/ModuleException.clj"));
        _derefmeta =
            (AFn) (RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this"))})), RT.keyword(null, "line"), Integer.valueOf(12), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"), "ralvalor/ModuleException.clj"));
    }

    public static AFn ns;
    public static AFn core;

    public static Var _init;
    public static AFn _initmeta;
    public static Var _deref;
    public static AFn _derefmeta;
}
