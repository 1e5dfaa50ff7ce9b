/*
 * Plain JUnit tests of LongMath at its edges.
 */
package util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LongMathTest {

    @Test
    public void compareNeverOverflowsForDistantValues() {
        // Subtracting MAX_VALUE from MIN_VALUE wraps to 1, so these extremes catch a compare that
        // subtracts.
        assertEquals(-1, LongMath.compare(Long.MIN_VALUE, Long.MAX_VALUE));
        assertEquals(1, LongMath.compare(Long.MAX_VALUE, Long.MIN_VALUE));
        assertEquals(0, LongMath.compare(5L, 5L));
    }

    @Test
    public void maxPicksTheLargestAndRefusesNoValues() {
        assertEquals(9L, LongMath.max(3L, 9L, -1L));
        try {
            LongMath.max();
            throw new AssertionError("max of no values was accepted");
        } catch (IllegalArgumentException expected) {
            // refused, as the argument check requires
        }
    }

    @Test
    public void hashFoldsTheUpperHalf() {
        // Long.hashCode xors the upper 32 bits into the lower, and hashLong must give the same.
        assertEquals(Long.hashCode(0x1234_5678_9abc_def0L), LongMath.hashLong(0x1234_5678_9abc_def0L));
    }
}
