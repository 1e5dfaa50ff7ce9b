// Stand-in for the argument check (the role of Guava's Preconditions.checkArgument) that util.LongMath calls.
package util;

public final class Preconditions {
    /** Refuses a false condition with IllegalArgumentException. */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
