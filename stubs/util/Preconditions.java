// Stand-in for the argument-check helper (Guava's Preconditions role) that util.LongMath calls.
package util;

public final class Preconditions {
    /** Refuses a false condition with IllegalArgumentException. */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
