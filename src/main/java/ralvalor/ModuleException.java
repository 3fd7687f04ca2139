/*
 * Defines a checked exception whose constructors and overridden Throwable and Object methods are
 * backed by functions in private Clojure vars of the ralvalor.ModuleException namespace, each
 * named with a leading dash. Each public constructor passes its arguments to -init, builds the
 * superclass from the first element of the result and stores the second element as state. The
 * overrides look up their var on every call and fall back to the inherited behavior when it is
 * unbound; deref and main have no fallback and throw. The printStackTrace overloads first try an
 * arity-specific var, then a shared one. The static block loads the namespace at class
 * initialization.
 */
package ralvalor;

import clojure.lang.IDeref;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

import java.io.PrintStream;
import java.io.PrintWriter;

public class ModuleException extends Exception implements IDeref {
	/**
	 * The var is resolved once, at class initialization, but whether it is bound is checked on
	 * each construction, so -init can be defined or redefined later.
	 */
	private static final Var initVar = Var.internPrivate("ralvalor.ModuleException", "-init");

	// Runs the -init hook; its result is [super-constructor-args state].
	private static Object initCall(Object... args) {
		// Without -init there are no superclass arguments or state, so every public constructor
		// fails here with UnsupportedOperationException.
		IFn f = (IFn) (initVar.isBound() ? initVar.get() : null);
		if(f == null) throw new UnsupportedOperationException("ralvalor.ModuleException/-init not defined");
		// The varargs array is spread into the function, so -init gets one parameter per
		// constructor argument; the no-argument constructor calls it with none.
		return f.applyTo(RT.seq(args));
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Throwable's constructors may call the overridden fillInStackTrace before this final field is
	 * assigned, so a -fillInStackTrace hook sees state as null.
	 */
	public final Object state;

	private static final Var mainVar = Var.internPrivate("ralvalor.ModuleException", "-main");

	/**
	 * Command-line arguments are forwarded to -main as a seq; with -main unbound the launch throws
	 * rather than doing nothing.
	 */
	public static void main( String[]argv){
		IFn f = (IFn) (mainVar.isBound() ? mainVar.get() : null);
		if(f != null){ f.applyTo(RT.seq(argv)); return;}
		throw new UnsupportedOperationException("ralvalor.ModuleException/-main not defined");
	}


	public ModuleException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
		// The flags are boxed to pass through initCall's Object varargs; -init must hand them back
		// as Booleans at positions 2 and 3 of its first element.
		this(message, cause, enableSuppression, writableStackTrace, initCall(message, cause, enableSuppression ? Boolean.TRUE : Boolean.FALSE, writableStackTrace ? Boolean.TRUE : Boolean.FALSE));
	}

	private ModuleException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace, Object ret) {
		// The superclass gets what -init returned, not the caller's arguments, so the hook may
		// rewrite them. For example, -init returning [["m" nil true false] s] yields message "m",
		// no cause, suppression enabled, an unwritable stack trace and state s.
		super((String) RT.nth(RT.nth(ret, 0), 0), (Throwable) RT.nth(RT.nth(ret, 0), 1), (Boolean) RT.nth(RT.nth(ret, 0), 2), (Boolean) RT.nth(RT.nth(ret, 0), 3));
				this.state = RT.nth(ret, 1);
	}

	public ModuleException(Throwable cause) {
		this(cause, initCall(cause));
	}

	private ModuleException(Throwable cause, Object ret) {
		// -init must return the cause as the sole element of its first vector.
		super((Throwable) RT.nth(RT.nth(ret, 0), 0));
				this.state = RT.nth(ret, 1);
	}

	public ModuleException(String message, Throwable cause) {
		this(message, cause, initCall(message, cause));
	}

	private ModuleException(String message, Throwable cause, Object ret) {
		super((String) RT.nth(RT.nth(ret, 0), 0), (Throwable) RT.nth(RT.nth(ret, 0), 1));
				this.state = RT.nth(ret, 1);
	}

	public ModuleException(String message) {
		this(message, initCall(message));
	}

	private ModuleException(String message, Object ret) {
		super((String) RT.nth(RT.nth(ret, 0), 0));
				this.state = RT.nth(ret, 1);
	}

	public ModuleException() {
		this(initCall());
	}

	private ModuleException(Object ret) {
		// The first element of the -init result is ignored here, so the superclass always gets a
		// null message and cause.
		super();
						this.state = RT.nth(ret, 1);
	}

private static final Var getStackTraceVar = Var.internPrivate("ralvalor.ModuleException", "-getStackTrace");
			/**
			 * Re-reading the var on every call means binding or rebinding the hook at runtime
			 * takes effect without reloading the class.
			 */
			public StackTraceElement[] getStackTrace() {
				IFn f = (IFn) (getStackTraceVar.isBound() ? getStackTraceVar.get() : null);
				if(f != null){ return (StackTraceElement[]) f.invoke(this);}
				return super.getStackTrace();
			}
		

private static final Var initCauseVar = Var.internPrivate("ralvalor.ModuleException", "-initCause");
			public Throwable initCause(Throwable cause) {
				IFn f = (IFn) (initCauseVar.isBound() ? initCauseVar.get() : null);
				if(f != null){ return (Throwable) f.invoke(this, cause);}
				return super.initCause(cause);
			}
		

private static final Var toStringVar = Var.internPrivate("ralvalor.ModuleException", "-toString");
			public String toString() {
				IFn f = (IFn) (toStringVar.isBound() ? toStringVar.get() : null);
				if(f != null){ return (String) f.invoke(this);}
				return super.toString();
			}
		

/**
 * Shared fallback for all three printStackTrace overloads when their arity-specific var is
 * unbound; no method of its own reads it.
 */
private static final Var printStackTraceVar = Var.internPrivate("ralvalor.ModuleException", "-printStackTrace");
		

private static final Var derefVar = Var.internPrivate("ralvalor.ModuleException", "-deref");
			/**
			 * No inherited deref exists to fall back on, so an unbound -deref makes this throw.
			 */
			public Object deref() {
				IFn f = (IFn) (derefVar.isBound() ? derefVar.get() : null);
				if(f != null){ return f.invoke(this);}
			throw new UnsupportedOperationException("deref (ralvalor.ModuleException/-deref not defined?)");
			}
		

private static final Var getLocalizedMessageVar = Var.internPrivate("ralvalor.ModuleException", "-getLocalizedMessage");
			public String getLocalizedMessage() {
				IFn f = (IFn) (getLocalizedMessageVar.isBound() ? getLocalizedMessageVar.get() : null);
				if(f != null){ return (String) f.invoke(this);}
				return super.getLocalizedMessage();
			}
		

private static final Var cloneVar = Var.internPrivate("ralvalor.ModuleException", "-clone");
			public Object clone() {
				// Anything thrown by the hook or by Object.clone, including
				// CloneNotSupportedException, escapes unchecked through sneakyThrow, so the method
				// needs no throws clause.
				try {
					IFn f = (IFn) (cloneVar.isBound() ? cloneVar.get() : null);
					if(f != null){ return f.invoke(this);}
					return super.clone();
				} catch (Throwable thrown) {
					throw sneakyThrow(thrown);
				}
			}
		

private static final Var hashCodeVar = Var.internPrivate("ralvalor.ModuleException", "-hashCode");
			public int hashCode() {
				IFn f = (IFn) (hashCodeVar.isBound() ? hashCodeVar.get() : null);
				// The hook may return any Number; intValue narrows it, so a returned 4294967297
				// becomes 1.
				if(f != null){ return ((Number) f.invoke(this)).intValue();}
				return super.hashCode();
			}
		

private static final Var getMessageVar = Var.internPrivate("ralvalor.ModuleException", "-getMessage");
			public String getMessage() {
				IFn f = (IFn) (getMessageVar.isBound() ? getMessageVar.get() : null);
				if(f != null){ return (String) f.invoke(this);}
				return super.getMessage();
			}
		

private static final Var fillInStackTraceVar = Var.internPrivate("ralvalor.ModuleException", "-fillInStackTrace");
			public Throwable fillInStackTrace() {
				IFn f = (IFn) (fillInStackTraceVar.isBound() ? fillInStackTraceVar.get() : null);
				if(f != null){ return (Throwable) f.invoke(this);}
				return super.fillInStackTrace();
			}
		

private static final Var equalsVar = Var.internPrivate("ralvalor.ModuleException", "-equals");
			public boolean equals(Object obj) {
				IFn f = (IFn) (equalsVar.isBound() ? equalsVar.get() : null);
				// The result is cast to Boolean, so the hook must return true or false rather than
				// an arbitrary truthy value.
				if(f != null){ return (Boolean) f.invoke(this, obj);}
				return super.equals(obj);
			}
		

private static final Var setStackTraceVar = Var.internPrivate("ralvalor.ModuleException", "-setStackTrace");
			public void setStackTrace(StackTraceElement[] stackTrace) {
				IFn f = (IFn) (setStackTraceVar.isBound() ? setStackTraceVar.get() : null);
				// When the hook is bound, the inherited setter does not run at all.
				if(f != null){ f.invoke(this, stackTrace); return;}
				super.setStackTrace(stackTrace);
			}
		

private static final Var getCauseVar = Var.internPrivate("ralvalor.ModuleException", "-getCause");
			public Throwable getCause() {
				IFn f = (IFn) (getCauseVar.isBound() ? getCauseVar.get() : null);
				if(f != null){ return (Throwable) f.invoke(this);}
				return super.getCause();
			}
		

private static final Var printStackTraceWriterVar = Var.internPrivate("ralvalor.ModuleException", "-printStackTrace-PrintWriter");
			/**
			 * The writer-specific hook wins over the shared one; whichever is found receives the
			 * instance and the writer.
			 */
			public void printStackTrace(PrintWriter writer) {
				IFn f = (IFn) (printStackTraceWriterVar.isBound() ? printStackTraceWriterVar.get() : null);
				if(f == null) f = (IFn) (printStackTraceVar.isBound() ? printStackTraceVar.get() : null);
				if(f == null) { super.printStackTrace(writer); return;}
				f.invoke(this, writer);
			}
		

private static final Var printStackTraceStreamVar = Var.internPrivate("ralvalor.ModuleException", "-printStackTrace-PrintStream");
			public void printStackTrace(PrintStream stream) {
				IFn f = (IFn) (printStackTraceStreamVar.isBound() ? printStackTraceStreamVar.get() : null);
				if(f == null) f = (IFn) (printStackTraceVar.isBound() ? printStackTraceVar.get() : null);
				if(f == null) { super.printStackTrace(stream); return;}
				f.invoke(this, stream);
			}
		

private static final Var printStackTraceVoidVar = Var.internPrivate("ralvalor.ModuleException", "-printStackTrace-void");
			/**
			 * This form passes only the instance, so a shared -printStackTrace serving all three
			 * overloads must accept both one and two arguments.
			 */
			public void printStackTrace() {
				IFn f = (IFn) (printStackTraceVoidVar.isBound() ? printStackTraceVoidVar.get() : null);
				if(f == null) f = (IFn) (printStackTraceVar.isBound() ? printStackTraceVar.get() : null);
				if(f == null) { super.printStackTrace(); return;}
				f.invoke(this);
			}

	// Loads the Clojure namespace only after all hook vars above are interned.
	static {
		// A failed load is rethrown from the static initializer, so class initialization fails
		// with ExceptionInInitializerError.
		try { Util.loadWithClass("/ralvalor/ModuleException", ModuleException.class); } catch(Exception e) { throw sneakyThrow(e); }
	}
		
}
