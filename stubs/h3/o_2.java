// Stand-in for the argument-check helper (Guava's Preconditions role) that util.LongMath calls.
package h3;

public final class o_2 {
    /** Refuses a false condition with IllegalArgumentException. */
    public static void d(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
