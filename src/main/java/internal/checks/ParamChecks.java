/*
 * Null-check helpers that throw NullPointerException, IllegalArgumentException or
 * IllegalStateException and strip this class's own frames from the stack trace, so the trace
 * begins at the caller. The throwIfNull variants build a message naming the calling method from a
 * fixed stack depth.
 */
package internal.checks;

import java.util.Arrays;

public class ParamChecks {
    private ParamChecks() {
    }

    public static boolean equal(Object a, Object b) {
        // Null-safe equality: two nulls are equal, and a null and a non-null never are.
        return a == null ? b == null : a.equals(b);
    }

    public static void requireNonNullState(Object obj, String argName) {
        if (obj == null) {
            IllegalStateException t = new IllegalStateException(argName + " must not be null");
            trimStackTraceOf(t);
            throw t;
        }
    }

    public static void requireNonNullParam(Object obj, String argName) {
        if (obj == null) {
            NullPointerException t = new NullPointerException(argName + " must not be null");
            trimStackTraceOf(t);
            throw t;
        }
    }

    public static void throwIfNullNpe(Object obj, String argName) {
        if (obj == null) {
            throwNullPointer(argName);
        }
    }

    public static void throwIfNullArg(Object obj, String argName) {
        if (obj == null) {
            throwIllegalArgument(argName);
        }
    }

    private static String buildNullParamMessage(String s) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // The fixed index 4 ties the named method to the exact call chain of public check, private
        // thrower and this method; adding or removing a layer names the wrong frame.
        StackTraceElement si = stackTrace[4];
        return "Parameter specified as non-null is null: method " + si.getClassName() + "." + si.getMethodName() + ", parameter " + s;
    }

    private static <T extends Throwable> T trimStackTraceOf(T t) {
        return trimStackTrace(t, ParamChecks.class.getName());
    }

    static <T extends Throwable> T trimStackTrace(T t, String start) {
        StackTraceElement[] stackTrace = t.getStackTrace();
        int length = stackTrace.length;
        // If no frame belongs to start, depth stays -1 and the copy below keeps the whole trace.
        int depth = -1;

        // find the last index that sits in the start class name (if found)
        for (int i = 0; i < length; i++) {
            if (start.equals(stackTrace[i].getClassName()))
                depth = i;
        }

        // For example, frames [ParamChecks.throwNullPointer, ParamChecks.throwIfNullNpe,
        // Caller.run] give depth 1, leaving [Caller.run].
        t.setStackTrace(Arrays.copyOfRange(stackTrace, depth + 1, length));
        return t;
    }

    private static void throwIllegalArgument(String s) {
        IllegalArgumentException t = new IllegalArgumentException(buildNullParamMessage(s));
        trimStackTraceOf(t);
        throw t;
    }

    private static void throwNullPointer(String s) {
        NullPointerException t = new NullPointerException(buildNullParamMessage(s));
        trimStackTraceOf(t);
        throw t;
    }
}
