/*
 * Defines an exception whose constructors and Throwable overrides delegate to Clojure functions
 * stored in private vars of the ralvalor.MigrationException namespace, named after each method
 * with a leading dash. The static initializer loads that namespace so its definitions bind those
 * vars. Each constructor asks -init for a pair of superclass constructor arguments and a state
 * value, passes the first to the superclass and stores the second in the state field. Each
 * override checks its var at call time, calls the function with this and its own arguments when
 * bound, and otherwise runs the inherited behaviour, except deref and main, which throw
 * UnsupportedOperationException instead.
 */
package ralvalor;

import clojure.lang.IDeref;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

import java.io.PrintStream;
import java.io.PrintWriter;

public class MigrationException extends java.lang.Exception implements IDeref {

    /**
     * Vars are interned at class load whether or not the namespace defines them; an undefined one
     * stays unbound and its method takes the fallback path.
     */
    private static final Var initVar = Var.internPrivate("ralvalor.MigrationException", "-init");
    private static final Var mainVar = Var.internPrivate("ralvalor.MigrationException", "-main");
    private static final Var getStackTraceVar = Var.internPrivate("ralvalor.MigrationException", "-getStackTrace");
    private static final Var initCauseVar = Var.internPrivate("ralvalor.MigrationException", "-initCause");
    private static final Var toStringVar = Var.internPrivate("ralvalor.MigrationException", "-toString");
    private static final Var printStackTraceVar = Var.internPrivate("ralvalor.MigrationException", "-printStackTrace");
    private static final Var derefVar = Var.internPrivate("ralvalor.MigrationException", "-deref");
    private static final Var getLocalizedMessageVar = Var.internPrivate("ralvalor.MigrationException", "-getLocalizedMessage");
    private static final Var cloneVar = Var.internPrivate("ralvalor.MigrationException", "-clone");
    private static final Var hashCodeVar = Var.internPrivate("ralvalor.MigrationException", "-hashCode");
    private static final Var getMessageVar = Var.internPrivate("ralvalor.MigrationException", "-getMessage");
    private static final Var fillInStackTraceVar = Var.internPrivate("ralvalor.MigrationException", "-fillInStackTrace");
    private static final Var equalsVar = Var.internPrivate("ralvalor.MigrationException", "-equals");
    private static final Var setStackTraceVar = Var.internPrivate("ralvalor.MigrationException", "-setStackTrace");
    private static final Var getCauseVar = Var.internPrivate("ralvalor.MigrationException", "-getCause");
    /**
     * printStackTrace looks up an overload-specific var first and the plain -printStackTrace var
     * second.
     */
    private static final Var printStackTraceWriterVar = Var.internPrivate("ralvalor.MigrationException", "-printStackTrace-PrintWriter");
    private static final Var printStackTraceStreamVar = Var.internPrivate("ralvalor.MigrationException", "-printStackTrace-PrintStream");
    private static final Var printStackTraceVoidVar = Var.internPrivate("ralvalor.MigrationException", "-printStackTrace-void");

    /**
     * Set from index 1 of the -init result once the superclass constructor has finished; callbacks
     * made during that constructor see null.
     */
    public final Object state;

    static {
        // The namespace is loaded with this class's loader; any Exception from loading is rethrown
        // unchanged and, escaping static initialization, surfaces as ExceptionInInitializerError.
        try { Util.loadWithClass("/ralvalor/MigrationException", MigrationException.class); } catch(Exception e) { throw rethrow(e); }
    }

    // -init returns [super-constructor-args state]
    public MigrationException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace){
        // Looked up on every construction, so a redefined -init applies to instances created
        // afterwards; nil and unbound are treated alike.
        Object init = initVar.isBound() ? initVar.get() : null;
        if (init == null) {
            throw new UnsupportedOperationException("ralvalor.MigrationException/-init not defined");
        }
        // The booleans reach the function boxed, as Boolean.TRUE or Boolean.FALSE.
        Object result = ((IFn)init).invoke(message, cause, ((enableSuppression) ? Boolean.TRUE : Boolean.FALSE), ((writableStackTrace) ? Boolean.TRUE : Boolean.FALSE));
        Object superArgs = RT.nth(result, 0);
        // Index 0 must be a String or nil and index 1 a Throwable or nil; indexes 2 and 3 must be
        // Booleans, and with writableStackTrace false the superclass skips fillInStackTrace.
        super((String)RT.nth(superArgs, 0), (Throwable)RT.nth(superArgs, 1), ((Boolean)RT.nth(superArgs, 2)).booleanValue(), ((Boolean)RT.nth(superArgs, 3)).booleanValue());
        state = RT.nth(result, 1);
    }

    public MigrationException(Throwable cause){
        Object init = initVar.isBound() ? initVar.get() : null;
        if (init == null) {
            throw new UnsupportedOperationException("ralvalor.MigrationException/-init not defined");
        }
        Object result = ((IFn)init).invoke(cause);
        // For example, -init returning [[cause] {:step 3}] passes cause upward, whose toString
        // becomes the message, and stores the map as state.
        super((Throwable)RT.nth(RT.nth(result, 0), 0));
        state = RT.nth(result, 1);
    }

    public MigrationException(String message, Throwable cause){
        Object init = initVar.isBound() ? initVar.get() : null;
        if (init == null) {
            throw new UnsupportedOperationException("ralvalor.MigrationException/-init not defined");
        }
        Object result = ((IFn)init).invoke(message, cause);
        Object superArgs = RT.nth(result, 0);
        super((String)RT.nth(superArgs, 0), (Throwable)RT.nth(superArgs, 1));
        state = RT.nth(result, 1);
    }

    public MigrationException(String message){
        Object init = initVar.isBound() ? initVar.get() : null;
        if (init == null) {
            throw new UnsupportedOperationException("ralvalor.MigrationException/-init not defined");
        }
        Object result = ((IFn)init).invoke(message);
        super((String)RT.nth(RT.nth(result, 0), 0));
        state = RT.nth(result, 1);
    }

    public MigrationException(){
        Object init = initVar.isBound() ? initVar.get() : null;
        if (init == null) {
            throw new UnsupportedOperationException("ralvalor.MigrationException/-init not defined");
        }
        Object result = ((IFn)init).invoke();
        // Index 0 is read but its value is not used, since the no-argument superclass constructor
        // needs none.
        RT.nth(result, 0);
        super();
        state = RT.nth(result, 1);
    }

    @Override
    public boolean equals(Object other){
        // A non-Boolean result fails the cast and nil fails unboxing; without a function, equality
        // falls back to object identity.
        IFn v;
        return (((v = (IFn)(equalsVar.isBound() ?
        equalsVar.get() :
        null)) != null) ? ((Boolean)v.invoke(this, other)).booleanValue() : super.equals(other));
    }

    @Override
    public void printStackTrace(PrintWriter writer){
        IFn v = (IFn)(printStackTraceWriterVar.isBound() ?
        printStackTraceWriterVar.get() :
        null);
        // Falls back to the generic function only when no PrintWriter-specific one is bound, and
        // to Throwable's printing only when neither is.
        if (v == null) {
            v = (IFn)(printStackTraceVar.isBound() ?
            printStackTraceVar.get() :
            null);
            if (v == null) {
                super.printStackTrace(writer);
                return;
            }
        }
        v.invoke(this, writer);
    }

    @Override
    public java.lang.String getMessage(){
        IFn v;
        // The function's result must be a String or nil.
        return (((v = (IFn)(getMessageVar.isBound() ?
        getMessageVar.get() :
        null)) != null) ? (String)v.invoke(this) : super.getMessage());
    }

    @Override
    public int hashCode(){
        IFn v;
        // Any Number is accepted and truncated by intValue, so a Long of 4294967298 yields 2.
        return (((v = (IFn)(hashCodeVar.isBound() ?
        hashCodeVar.get() :
        null)) != null) ? ((Number)v.invoke(this)).intValue() : super.hashCode());
    }

    @Override
    public java.lang.String getLocalizedMessage(){
        IFn v;
        // The inherited form returns getMessage, so the -getMessage hook also applies here.
        return (((v = (IFn)(getLocalizedMessageVar.isBound() ?
        getLocalizedMessageVar.get() :
        null)) != null) ? (String)v.invoke(this) : super.getLocalizedMessage());
    }

    @Override
    public void setStackTrace(StackTraceElement[] elements){
        IFn v;
        if ((v = (IFn)(setStackTraceVar.isBound() ?
        setStackTraceVar.get() :
        null)) != null) {
            // Without a function the inherited setter copies the array and rejects a null array or
            // null element with NullPointerException.
            v.invoke(this, elements);
        } else {
            super.setStackTrace(elements);
        }
    }

    @Override
    public void printStackTrace(PrintStream stream){
        IFn v = (IFn)(printStackTraceStreamVar.isBound() ?
        printStackTraceStreamVar.get() :
        null);
        if (v == null) {
            v = (IFn)(printStackTraceVar.isBound() ?
            printStackTraceVar.get() :
            null);
            if (v == null) {
                super.printStackTrace(stream);
                return;
            }
        }
        v.invoke(this, stream);
    }

    @Override
    public Object clone(){
        IFn v;
        try {
            // Throwable does not implement Cloneable, so the fallback throws
            // CloneNotSupportedException; the catch rethrows it, or whatever the function throws,
            // without declaring it.
            return (((v = (IFn)(cloneVar.isBound() ?
            cloneVar.get() :
            null)) != null) ? v.invoke(this) : super.clone());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public Throwable initCause(Throwable cause){
        IFn v;
        // The inherited initCause throws IllegalStateException once a cause is set, including by
        // the two constructors that take one.
        return (((v = (IFn)(initCauseVar.isBound() ?
        initCauseVar.get() :
        null)) != null) ? (Throwable)v.invoke(this, cause) : super.initCause(cause));
    }

    @Override
    public Throwable getCause(){
        IFn v;
        return (((v = (IFn)(getCauseVar.isBound() ?
        getCauseVar.get() :
        null)) != null) ? (Throwable)v.invoke(this) : super.getCause());
    }

    @Override
    public StackTraceElement[] getStackTrace(){
        IFn v;
        return (((v = (IFn)(getStackTraceVar.isBound() ?
        getStackTraceVar.get() :
        null)) != null) ? (StackTraceElement[])v.invoke(this) : super.getStackTrace());
    }

    @Override
    public Throwable fillInStackTrace(){
        IFn v;
        // Called by Throwable's constructors, so a bound function runs while state is still null.
        return (((v = (IFn)(fillInStackTraceVar.isBound() ?
        fillInStackTraceVar.get() :
        null)) != null) ? (Throwable)v.invoke(this) : super.fillInStackTrace());
    }

    @Override
    public String toString(){
        IFn v;
        // Inherited toString uses getLocalizedMessage, so it follows the message hooks.
        return (((v = (IFn)(toStringVar.isBound() ?
        toStringVar.get() :
        null)) != null) ? (String)v.invoke(this) : super.toString());
    }

    @Override
    public void printStackTrace(){
        IFn v = (IFn)(printStackTraceVoidVar.isBound() ?
        printStackTraceVoidVar.get() :
        null);
        // The generic function is called with one argument here and with two from the stream and
        // writer overloads, so it must handle both.
        if (v == null) {
            v = (IFn)(printStackTraceVar.isBound() ?
            printStackTraceVar.get() :
            null);
            if (v == null) {
                super.printStackTrace();
                return;
            }
        }
        v.invoke(this);
    }

    /**
     * Supports dereferencing from Clojure; with no -deref function there is nothing sensible to
     * return, so it throws.
     */
    public Object deref(){
        IFn v;
        if ((v = (IFn)(derefVar.isBound() ?
        derefVar.get() :
        null)) != null) {
            return v.invoke(this);
        }
        throw new UnsupportedOperationException("deref (ralvalor.MigrationException/-deref not defined?)");
    }

    static public void main(String[] args){
        IFn o;
        if ((o = (IFn)(mainVar.isBound() ?
        mainVar.get() :
        null)) == null) {
            throw new UnsupportedOperationException("ralvalor.MigrationException/-main not defined");
        } else {
            // Each command-line string is passed as a separate argument; RT.seq of an empty array
            // is nil, so the function is then called with no arguments.
            o.applyTo(RT.seq(args));
        }
    }

    // Throws any Throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast a no-op, so the same Throwable propagates, checked or not; the
        // declared return type exists only so callers can write throw rethrow(e).
        throw (T) thrown;
    }

}
