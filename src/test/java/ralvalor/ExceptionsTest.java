/*
 * Checks the seven exception types listed by types(): a message given to the one-argument
 * constructor becomes both getMessage and the dereferenced state, a no-argument constructor fails
 * with an ArityException naming -init, and loading a class registers its namespace with
 * clojure.core referred.
 */
package ralvalor;

import clojure.lang.ArityException;
import clojure.lang.IDeref;
import clojure.lang.Namespace;
import clojure.lang.RT;
import clojure.lang.Symbol;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ExceptionsTest {
    /**
     * Feeds every parameterized test, so a new exception type is covered only once it is added
     * here.
     */
    static Stream<Class<? extends Exception>> types() {
        return Stream.of(AreaException.class, CacheException.class, DatabaseException.class, MigrationException.class,
                         ModuleException.class, ObjectException.class, RenderException.class);
    }

    @ParameterizedTest
    @MethodSource("types")
    void thrownFromJavaKeepsItsMessageAsState(Class<? extends Exception> type) {
        // The constructor succeeds, so the lambda throws the new exception itself rather than an
        // InvocationTargetException.
        Exception caught = assertThrows(type, () -> { throw type.getConstructor(String.class).newInstance("disk full"); });
        assertEquals("disk full", caught.getMessage());
        assertEquals("disk full", ((IDeref) caught).deref());
    }

    @Test
    void thrownFromClojureKeepsItsMessageAsState() {
        // load-string evaluates both forms in order and returns the last; the Clojure vector
        // equals the Java List element by element.
        Object got = RT.var("clojure.core", "load-string").invoke("(require 'ralvalor.CacheException)"
            + "(try (throw (ralvalor.CacheException. \"x\")) (catch ralvalor.CacheException e [(.getMessage e) @e]))");
        assertEquals(List.of("x", "x"), got);
    }

    @ParameterizedTest
    @MethodSource("types")
    void anArityThatInitLacksFailsNamingInit(Class<? extends Exception> type) {
        // Reflection wraps the constructor's failure in InvocationTargetException; its cause must
        // be the ArityException from calling -init with no arguments.
        InvocationTargetException e = assertThrows(InvocationTargetException.class, () -> type.getConstructor().newInstance());
        ArityException arity = assertInstanceOf(ArityException.class, e.getCause());
        assertTrue(arity.getMessage().endsWith("passed to: " + type.getName() + "/-init"), arity.getMessage());
    }

    @ParameterizedTest
    @MethodSource("types")
    void loadingTheClassLoadsItsNamespace(Class<? extends Exception> type) throws ClassNotFoundException {
        // Class.forName initializes the class, which the test expects to load its namespace.
        Class.forName(type.getName());
        Symbol ns = Symbol.intern(type.getName());
        assertTrue(((Set<?>) RT.var("clojure.core", "loaded-libs").invoke()).contains(ns));
        // Same-var identity shows map resolves to clojure.core's var, so clojure.core was
        // referred.
        assertSame(RT.var("clojure.core", "map"), Namespace.find(ns).getMapping(Symbol.intern("map")));
    }
}
