/*
 * Checks ParamChecks.equal for null-safe value equality. It also checks each null check's exact
 * exception class, message and first stack frame, which must lie in this test class.
 */
package internal.checks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/** Job 15: the null checks, their messages and traces that start at the caller. */
public class ParamChecksTest {

    /**
     * fail() throws AssertionError, which is an Error, so it escapes this catch and fails the test
     * when no exception comes.
     */
    private static void assertThrown(Runnable check, Class<? extends RuntimeException> type, String message) {
        try {
            check.run();
            fail();
        } catch (RuntimeException e) {
            assertEquals(type, e.getClass());
            assertEquals(message, e.getMessage());
            assertEquals(ParamChecksTest.class.getName(), e.getStackTrace()[0].getClassName());
        }
    }

    /**
     * take and takeArg give the checks a named caller, so the message ends with
     * internal.checks.ParamChecksTest.take, parameter value.
     */
    private static void take(Object value) {
        ParamChecks.throwIfNullNpe(value, "value");
    }

    private static void takeArg(Object value) {
        ParamChecks.throwIfNullArg(value, "value");
    }

    @Test
    public void equal() {
        assertTrue(ParamChecks.equal(null, null));
        assertFalse(ParamChecks.equal(null, "x"));
        // new String gives a distinct object, so equal must compare by value, not identity.
        assertTrue(ParamChecks.equal("x", new String("x")));
        assertFalse(ParamChecks.equal("x", "y"));
    }

    @Test
    public void nullChecks() {
        assertThrown(() -> ParamChecks.requireNonNullState(null, "name"), IllegalStateException.class, "name must not be null");
        assertThrown(() -> ParamChecks.requireNonNullParam(null, "name"), NullPointerException.class, "name must not be null");
        String method = "Parameter specified as non-null is null: method " + ParamChecksTest.class.getName();
        assertThrown(() -> take(null), NullPointerException.class, method + ".take, parameter value");
        assertThrown(() -> takeArg(null), IllegalArgumentException.class, method + ".takeArg, parameter value");
        // Non-null values pass each check without throwing.
        take("x");
        takeArg("x");
        ParamChecks.requireNonNullState("x", "name");
        ParamChecks.requireNonNullParam("x", "name");
    }
}
