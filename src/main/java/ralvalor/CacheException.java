/*
 * Creates a checked exception whose construction and overridable behaviour are delegated to
 * functions bound to Clojure Vars in the ralvalor.CacheException namespace, each named after its
 * method with a leading dash. Initialising the class interns those Vars, then loads the namespace
 * that can bind them. Each public constructor calls -init and splits the returned pair: element 0
 * supplies the superclass constructor arguments and element 1 is stored as state. The overridden
 * methods resolve their Var on each call and pass this to the bound function. If nothing is bound,
 * they use the inherited behaviour, except deref and main, which throw.
 */
package ralvalor;

import clojure.lang.IDeref;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

import java.io.PrintStream;
import java.io.PrintWriter;

public class CacheException extends Exception implements IDeref
{

static private final Var initVar;
static private final Var mainVar;
static private final Var getStackTraceVar;
static private final Var initCauseVar;
static private final Var toStringVar;
static private final Var printStackTraceVar;
static private final Var derefVar;
static private final Var getLocalizedMessageVar;
static private final Var cloneVar;
static private final Var hashCodeVar;
static private final Var getMessageVar;
static private final Var fillInStackTraceVar;
static private final Var equalsVar;
static private final Var setStackTraceVar;
static private final Var getCauseVar;
static private final Var printStackTracePrintWriterVar;
static private final Var printStackTracePrintStreamVar;
static private final Var printStackTraceVoidVar;

/**
 * Taken from element 1 of the -init result and never reassigned; bound functions reach it through
 * the instance passed to them.
 */
public final Object state;

/**
 * The Vars interned here are the ones the namespace load binds. Because isBound is checked on
 * every call rather than cached, rebinding a Var later changes behaviour immediately.
 */
static
	{
	initVar = Var.internPrivate("ralvalor.CacheException", "-init");
	mainVar = Var.internPrivate("ralvalor.CacheException", "-main");
	getStackTraceVar = Var.internPrivate("ralvalor.CacheException", "-getStackTrace");
	initCauseVar = Var.internPrivate("ralvalor.CacheException", "-initCause");
	toStringVar = Var.internPrivate("ralvalor.CacheException", "-toString");
	printStackTraceVar = Var.internPrivate("ralvalor.CacheException", "-printStackTrace");
	derefVar = Var.internPrivate("ralvalor.CacheException", "-deref");
	getLocalizedMessageVar = Var.internPrivate("ralvalor.CacheException", "-getLocalizedMessage");
	cloneVar = Var.internPrivate("ralvalor.CacheException", "-clone");
	hashCodeVar = Var.internPrivate("ralvalor.CacheException", "-hashCode");
	getMessageVar = Var.internPrivate("ralvalor.CacheException", "-getMessage");
	fillInStackTraceVar = Var.internPrivate("ralvalor.CacheException", "-fillInStackTrace");
	equalsVar = Var.internPrivate("ralvalor.CacheException", "-equals");
	setStackTraceVar = Var.internPrivate("ralvalor.CacheException", "-setStackTrace");
	getCauseVar = Var.internPrivate("ralvalor.CacheException", "-getCause");
	printStackTracePrintWriterVar = Var.internPrivate("ralvalor.CacheException",
	                                                  "-printStackTrace-PrintWriter");
	printStackTracePrintStreamVar = Var.internPrivate("ralvalor.CacheException",
	                                                  "-printStackTrace-PrintStream");
	printStackTraceVoidVar = Var.internPrivate("ralvalor.CacheException", "-printStackTrace-void");
	// Checked exceptions from loading are rethrown as they are, so class initialisation fails.
	try { Util.loadWithClass("/ralvalor/CacheException", CacheException.class); } catch(Exception e) { throw rethrowUnchecked(e); }
	}
/**
 * Looked up for every construction; if -init is unbound or null, all constructors throw
 * UnsupportedOperationException before the superclass constructor is reached.
 */
private static IFn initFn()
	{
	IFn ret = initVar.isBound() ? (IFn) initVar.get() : null;
	if(ret == null)
		throw new UnsupportedOperationException("ralvalor.CacheException/-init not defined");
	return ret;
	}
/**
 * The flags are passed as Boolean objects, and the private constructor unboxes them from element 0
 * of the result.
 */
private static Object initCall(String message, Throwable cause, Object enableSuppression, Object writableStackTrace)
	{
	return initFn().invoke(message, cause, enableSuppression, writableStackTrace);
	}
private static Object initCall(Throwable cause)
	{
	return initFn().invoke(cause);
	}
private static Object initCall(String message, Throwable cause)
	{
	return initFn().invoke(message, cause);
	}
private static Object initCall(String message)
	{
	return initFn().invoke(message);
	}
private static Object initCall()
	{
	Object ret = initFn().invoke();
	// Reading element 0 makes a non-indexable result, or one with no element 0, fail here, even
	// though the no-argument constructor never uses that element.
	RT.nth(ret,0);
	return ret;
	}
public CacheException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace)
	{
	this(initCall(message, cause, enableSuppression ? Boolean.TRUE : Boolean.FALSE, writableStackTrace ? Boolean.TRUE : Boolean.FALSE),(Void) null);
	}
// The second parameter of the private constructors only selects the overload.
private CacheException(Object __clj_returns, Void ignore)
	{
	// Example: -init returning [["stale entry" nil false true] {:key 3}] gives message "stale
	// entry", no cause, suppression off, a writable trace and state {:key 3}. Missing or
	// non-Boolean flags fail in the cast or unboxing.
	super((String) RT.nth(RT.nth(__clj_returns,0),0),(Throwable) RT.nth(RT.nth(__clj_returns,0),1),((Boolean) RT.nth(RT.nth(__clj_returns,0),2)).booleanValue(),((Boolean) RT.nth(RT.nth(__clj_returns,0),3)).booleanValue());
	state = RT.nth(__clj_returns,1);
	}
public CacheException(Throwable cause)
	{
	this(initCall(cause),(Boolean) null);
	}
private CacheException(Object __clj_returns, Boolean ignore)
	{
	// Index 0 of element 0 becomes the cause, whatever -init chose to put there.
	super((Throwable) RT.nth(RT.nth(__clj_returns,0),0));
	state = RT.nth(__clj_returns,1);
	}
public CacheException(String message, Throwable cause)
	{
	this(initCall(message, cause),(Character) null);
	}
private CacheException(Object __clj_returns, Character ignore)
	{
	super((String) RT.nth(RT.nth(__clj_returns,0),0),(Throwable) RT.nth(RT.nth(__clj_returns,0),1));
	state = RT.nth(__clj_returns,1);
	}
public CacheException(String message)
	{
	this(initCall(message),(Byte) null);
	}
private CacheException(Object __clj_returns, Byte ignore)
	{
	super((String) RT.nth(RT.nth(__clj_returns,0),0));
	state = RT.nth(__clj_returns,1);
	}
public CacheException()
	{
	this(initCall(),(Short) null);
	}
private CacheException(Object __clj_returns, Short ignore)
	{
	// Message and cause stay null whatever -init returned in element 0; only element 1 is read.
	super();
	state = RT.nth(__clj_returns,1);
	}
public boolean equals(Object obj)
	{
	// The bound function's result is cast to Boolean and unboxed, so null or another type fails.
	IFn fn = equalsVar.isBound() ? (IFn) equalsVar.get() : null;
	if(fn != null)
		return ((Boolean) fn.invoke(this, obj)).booleanValue();
	return super.equals(obj);
	}
public void printStackTrace(PrintWriter s)
	{
	IFn fn = printStackTracePrintWriterVar.isBound() ? (IFn) printStackTracePrintWriterVar.get() : null;
	// Looks up -printStackTrace-PrintWriter, then -printStackTrace, then uses the inherited
	// printing; the assignment in the condition keeps whichever function was found in fn.
	if(fn == null && (fn = printStackTraceVar.isBound() ? (IFn) printStackTraceVar.get() : null) == null)
		super.printStackTrace(s);
	else
		fn.invoke(this, s);
	}
public String getMessage()
	{
	IFn fn = getMessageVar.isBound() ? (IFn) getMessageVar.get() : null;
	if(fn != null)
		return (String) fn.invoke(this);
	return super.getMessage();
	}
public int hashCode()
	{
	IFn fn = hashCodeVar.isBound() ? (IFn) hashCodeVar.get() : null;
	if(fn != null)
		return ((Number) fn.invoke(this)).intValue();
	return super.hashCode();
	}
public String getLocalizedMessage()
	{
	IFn fn = getLocalizedMessageVar.isBound() ? (IFn) getLocalizedMessageVar.get() : null;
	if(fn != null)
		return (String) fn.invoke(this);
	return super.getLocalizedMessage();
	}
public void setStackTrace(StackTraceElement[] stackTrace)
	{
	IFn fn = setStackTraceVar.isBound() ? (IFn) setStackTraceVar.get() : null;
	// With a function bound, the inherited setter is skipped entirely.
	if(fn != null)
		fn.invoke(this, stackTrace);
	else
		super.setStackTrace(stackTrace);
	}
public void printStackTrace(PrintStream s)
	{
	IFn fn = printStackTracePrintStreamVar.isBound() ? (IFn) printStackTracePrintStreamVar.get() : null;
	if(fn == null && (fn = printStackTraceVar.isBound() ? (IFn) printStackTraceVar.get() : null) == null)
		super.printStackTrace(s);
	else
		fn.invoke(this, s);
	}
public Object clone()
	{
	// Checked exceptions from either branch are rethrown unchanged, because clone declares none.
	try
		{
		IFn fn = cloneVar.isBound() ? (IFn) cloneVar.get() : null;
		if(fn != null)
			return fn.invoke(this);
		return super.clone();
		}
	catch(Throwable __clj_throwable)
		{
		throw rethrowUnchecked(__clj_throwable);
		}
	}
public Throwable initCause(Throwable cause)
	{
	IFn fn = initCauseVar.isBound() ? (IFn) initCauseVar.get() : null;
	if(fn != null)
		return (Throwable) fn.invoke(this, cause);
	return super.initCause(cause);
	}
public Throwable getCause()
	{
	IFn fn = getCauseVar.isBound() ? (IFn) getCauseVar.get() : null;
	if(fn != null)
		return (Throwable) fn.invoke(this);
	return super.getCause();
	}
public StackTraceElement[] getStackTrace()
	{
	IFn fn = getStackTraceVar.isBound() ? (IFn) getStackTraceVar.get() : null;
	if(fn != null)
		return (StackTraceElement[]) fn.invoke(this);
	return super.getStackTrace();
	}
public Throwable fillInStackTrace()
	{
	IFn fn = fillInStackTraceVar.isBound() ? (IFn) fillInStackTraceVar.get() : null;
	if(fn != null)
		return (Throwable) fn.invoke(this);
	return super.fillInStackTrace();
	}
public String toString()
	{
	IFn fn = toStringVar.isBound() ? (IFn) toStringVar.get() : null;
	if(fn != null)
		return (String) fn.invoke(this);
	return super.toString();
	}
public void printStackTrace()
	{
	IFn fn = printStackTraceVoidVar.isBound() ? (IFn) printStackTraceVoidVar.get() : null;
	// Tries -printStackTrace-void before the generic -printStackTrace; whichever is used is
	// invoked with this alone.
	if(fn == null && (fn = printStackTraceVar.isBound() ? (IFn) printStackTraceVar.get() : null) == null)
		super.printStackTrace();
	else
		fn.invoke(this);
	}
public Object deref()
	{
	IFn fn = derefVar.isBound() ? (IFn) derefVar.get() : null;
	if(fn != null)
		return fn.invoke(this);
	// deref has no inherited fallback, so an unbound -deref throws.
	throw new UnsupportedOperationException("deref (ralvalor.CacheException/-deref not defined?)");
	}
public static void main(String[] args)
	{
	IFn fn = mainVar.isBound() ? (IFn) mainVar.get() : null;
	// Each string in args becomes a separate argument through applyTo; an empty array produces a
	// null seq and a zero-argument call.
	if(fn != null)
		fn.applyTo(RT.seq(args));
	else
		throw new UnsupportedOperationException("ralvalor.CacheException/-main not defined");
	}
/**
 * Erasure makes the cast unchecked and T is inferred per call site, so checked exceptions escape
 * undeclared; the RuntimeException return type lets call sites write throw so the branch visibly
 * ends.
 */
private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T
	{
	throw (T) t;
	}
}
