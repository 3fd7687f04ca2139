/*
 * Exception type whose construction and most Throwable methods are forwarded to functions held in
 * vars of the ralvalor.RenderException namespace, with the inherited behaviour used whenever a var
 * is unbound or holds nil. Each public constructor first calls the -init function with its own
 * arguments. -init must return an indexed pair: element 0 holds the values passed to the
 * superclass constructor, and element 1 becomes the state field. Every overridden method looks its
 * var up on each call, so rebinding a var changes the behaviour of instances that already exist.
 * deref and main have no fallback and throw when their functions are missing.
 */
package ralvalor;

import clojure.lang.IDeref;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Exception whose behaviour is delegated to the functions of the
 * ralvalor.RenderException namespace, falling back to Exception's own.
 */
public class RenderException extends Exception implements IDeref {
    final static private Var initVar = Var.internPrivate("ralvalor.RenderException", "-init");
    final static private Var mainVar = Var.internPrivate("ralvalor.RenderException", "-main");
    final static private Var getStackTraceVar = Var.internPrivate("ralvalor.RenderException", "-getStackTrace");
    final static private Var initCauseVar = Var.internPrivate("ralvalor.RenderException", "-initCause");
    final static private Var toStringVar = Var.internPrivate("ralvalor.RenderException", "-toString");
    final static private Var printStackTraceVar = Var.internPrivate("ralvalor.RenderException", "-printStackTrace");
    final static private Var derefVar = Var.internPrivate("ralvalor.RenderException", "-deref");
    final static private Var getLocalizedMessageVar = Var.internPrivate("ralvalor.RenderException", "-getLocalizedMessage");
    final static private Var cloneVar = Var.internPrivate("ralvalor.RenderException", "-clone");
    final static private Var hashCodeVar = Var.internPrivate("ralvalor.RenderException", "-hashCode");
    final static private Var getMessageVar = Var.internPrivate("ralvalor.RenderException", "-getMessage");
    final static private Var fillInStackTraceVar = Var.internPrivate("ralvalor.RenderException", "-fillInStackTrace");
    final static private Var equalsVar = Var.internPrivate("ralvalor.RenderException", "-equals");
    final static private Var setStackTraceVar = Var.internPrivate("ralvalor.RenderException", "-setStackTrace");
    final static private Var getCauseVar = Var.internPrivate("ralvalor.RenderException", "-getCause");
    /**
     * The per-overload printStackTrace vars are checked before the shared -printStackTrace var, so
     * a function bound here takes precedence for that overload.
     */
    final static private Var printStackTracePrintWriterVar = Var.internPrivate("ralvalor.RenderException", "-printStackTrace-PrintWriter");
    final static private Var printStackTracePrintStreamVar = Var.internPrivate("ralvalor.RenderException", "-printStackTrace-PrintStream");
    final static private Var printStackTraceVoidVar = Var.internPrivate("ralvalor.RenderException", "-printStackTrace-void");
    static {
        // Loads the namespace's code so its functions can bind the vars above; any failure is
        // rethrown unchecked, which makes class initialization fail with
        // ExceptionInInitializerError.
        try { Util.loadWithClass("/ralvalor/RenderException", RenderException.class); } catch(Exception e) { throw rethrow(e); }
    }

    /**
     * Every constructor calls this, so no instance can be built while -init is unbound or nil.
     */
    private static IFn initFn() {
        final Object f = initVar.isBound()? initVar.get(): null;
        if(f != null)
            return (IFn) f;
        throw new UnsupportedOperationException("ralvalor.RenderException/-init not defined");
    }

    /**
     * Element 1 of the -init result, assigned once after the superclass constructor returns.
     */
    public final Object state;


    /**
     * Element 0 is read and discarded, since the no-argument path passes nothing to the superclass
     * constructor.
     */
    private static Object initNoArg() {
        final Object result = initFn().invoke();
        RT.nth(result, 0);
        return result;
    }

    public RenderException(String message,Throwable cause,boolean enableSuppression,boolean writableStackTrace) {
        // The booleans are boxed for the call, and the original arguments only select the private
        // overload. That overload uses -init's output, for example [["m" nil true false] {:k 1}]
        // gives super("m", null, true, false) and state {:k 1}.
        this(initFn().invoke(message,cause,enableSuppression?Boolean.TRUE:Boolean.FALSE,writableStackTrace?Boolean.TRUE:Boolean.FALSE), message,cause,enableSuppression,writableStackTrace);
    }

    private RenderException(Object result, String message,Throwable cause,boolean enableSuppression,boolean writableStackTrace) {
        // Elements 2 and 3 must be Booleans; a nil there throws NullPointerException when
        // booleanValue runs.
        super((String)RT.nth(RT.nth(result,0),0),(Throwable)RT.nth(RT.nth(result,0),1),((Boolean)RT.nth(RT.nth(result,0),2)).booleanValue(),((Boolean)RT.nth(RT.nth(result,0),3)).booleanValue());
        this.state = RT.nth(result,1);
    }

    public RenderException(Throwable e) {
        // The cause given to the superclass comes from the -init result, not directly from e.
        this(initFn().invoke(e), e);
    }

    private RenderException(Object result, Throwable e) {
        super((Throwable)RT.nth(RT.nth(result,0),0));
        this.state = RT.nth(result,1);
    }

    public RenderException(String message,Throwable cause) {
        this(initFn().invoke(message,cause), message,cause);
    }

    private RenderException(Object result, String message,Throwable cause) {
        super((String)RT.nth(RT.nth(result,0),0),(Throwable)RT.nth(RT.nth(result,0),1));
        this.state = RT.nth(result,1);
    }

    public RenderException(String message) {
        this(initFn().invoke(message), message);
    }

    private RenderException(Object result, String message) {
        super((String)RT.nth(RT.nth(result,0),0));
        this.state = RT.nth(result,1);
    }

    public RenderException() {
        this(initNoArg());
    }

    /**
     * The superclass gets no arguments whatever element 0 holds, and only element 1 is kept.
     */
    private RenderException(Object result) {
        super();
        this.state = RT.nth(result,1);
    }

    /**
     * The function's result is cast to a primitive boolean, so it must return a Boolean and never
     * nil.
     */
    public boolean equals(Object obj) {
        final Object f = equalsVar.isBound()? equalsVar.get(): null;
        if(f != null)
            return (boolean)((IFn) f).invoke(this, obj);
        return super.equals(obj);
    }

    /**
     * Resolution order is -printStackTrace-PrintWriter, then -printStackTrace called with the
     * writer, then Throwable's own printing.
     */
    public void printStackTrace(PrintWriter printWriter) {
        final Object f = printStackTracePrintWriterVar.isBound()? printStackTracePrintWriterVar.get(): null;
        if(f != null) {
            ((IFn) f).invoke(this, printWriter);
            return;
        }
        final Object ff = printStackTraceVar.isBound()? printStackTraceVar.get(): null;
        if(ff != null) {
            ((IFn) ff).invoke(this, printWriter);
            return;
        }
        super.printStackTrace(printWriter);
    }

    public String getMessage() {
        final Object f = getMessageVar.isBound()? getMessageVar.get(): null;
        if(f != null)
            return (String)((IFn) f).invoke(this);
        return super.getMessage();
    }

    public int hashCode() {
        final Object f = hashCodeVar.isBound()? hashCodeVar.get(): null;
        // Any Number is accepted and narrowed by intValue, so a Long 4294967297 yields 1.
        if(f != null)
            return ((Number)((IFn) f).invoke(this)).intValue();
        return super.hashCode();
    }

    public String getLocalizedMessage() {
        final Object f = getLocalizedMessageVar.isBound()? getLocalizedMessageVar.get(): null;
        if(f != null)
            return (String)((IFn) f).invoke(this);
        return super.getLocalizedMessage();
    }

    public void setStackTrace(StackTraceElement[] stackTrace) {
        final Object f = setStackTraceVar.isBound()? setStackTraceVar.get(): null;
        // When a function is bound, the inherited stack trace stays unchanged unless that function
        // sets it.
        if(f != null)
            ((IFn) f).invoke(this, stackTrace);
        else
            super.setStackTrace(stackTrace);
    }

    /**
     * Same three-step order as the PrintWriter overload, using -printStackTrace-PrintStream first.
     */
    public void printStackTrace(PrintStream printStream) {
        final Object f = printStackTracePrintStreamVar.isBound()? printStackTracePrintStreamVar.get(): null;
        if(f != null) {
            ((IFn) f).invoke(this, printStream);
            return;
        }
        final Object ff = printStackTraceVar.isBound()? printStackTraceVar.get(): null;
        if(ff != null) {
            ((IFn) ff).invoke(this, printStream);
            return;
        }
        super.printStackTrace(printStream);
    }

    public Object clone() {
        // Neither this class nor its supertypes implement Cloneable, so without -clone,
        // super.clone throws CloneNotSupportedException; the catch rethrows it undeclared.
        try {
            final Object f = cloneVar.isBound()? cloneVar.get(): null;
            if(f != null)
                return ((IFn) f).invoke(this);
            return super.clone();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public Throwable initCause(Throwable t) {
        final Object f = initCauseVar.isBound()? initCauseVar.get(): null;
        if(f != null)
            return (Throwable)((IFn) f).invoke(this, t);
        return super.initCause(t);
    }

    public Throwable getCause() {
        final Object f = getCauseVar.isBound()? getCauseVar.get(): null;
        if(f != null)
            return (Throwable)((IFn) f).invoke(this);
        return super.getCause();
    }

    public StackTraceElement[] getStackTrace() {
        final Object f = getStackTraceVar.isBound()? getStackTraceVar.get(): null;
        if(f != null)
            return (StackTraceElement[])((IFn) f).invoke(this);
        return super.getStackTrace();
    }

    /**
     * Throwable's constructors call this when the stack trace is writable, so -fillInStackTrace
     * can run before state is assigned and see it as null.
     */
    public Throwable fillInStackTrace() {
        final Object f = fillInStackTraceVar.isBound()? fillInStackTraceVar.get(): null;
        if(f != null)
            return (Throwable)((IFn) f).invoke(this);
        return super.fillInStackTrace();
    }

    public String toString() {
        final Object f = toStringVar.isBound()? toStringVar.get(): null;
        if(f != null)
            return (String)((IFn) f).invoke(this);
        return super.toString();
    }

    public void printStackTrace() {
        // The no-argument overload tries -printStackTrace-void, then -printStackTrace with only
        // this, then Throwable's printing to standard error.
        final Object f = printStackTraceVoidVar.isBound()? printStackTraceVoidVar.get(): null;
        if(f != null) {
            ((IFn) f).invoke(this);
            return;
        }
        final Object ff = printStackTraceVar.isBound()? printStackTraceVar.get(): null;
        if(ff != null) {
            ((IFn) ff).invoke(this);
            return;
        }
        super.printStackTrace();
    }

    /**
     * Unlike the other methods, this has no inherited behaviour to fall back on.
     */
    public Object deref() {
        final Object f = derefVar.isBound()? derefVar.get(): null;
        if(f != null)
            return ((IFn) f).invoke(this);
        throw new UnsupportedOperationException("deref (ralvalor.RenderException/-deref not defined?)");
    }

    public static void main(String[] args) {
        final Object f = mainVar.isBound()? mainVar.get(): null;
    	if(f != null) {
            ((IFn) f).applyTo(clojure.lang.RT.seq(args));
    		return;
    	}
        throw new UnsupportedOperationException("ralvalor.RenderException/-main not defined");
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so any throwable passes through unchanged, and the
        // RuntimeException return type lets callers write throw rethrow(e) to satisfy flow
        // analysis.
        throw (T) thrown;
    }
}
