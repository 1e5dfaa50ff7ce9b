package util;

import com.google.common.base.Preconditions;

public final class LongMath {

    /**
     * Returns only -1, 0 or 1, never the raw difference, which could overflow for distant longs.
     */
    public static int compare(long a, long b) {
        return (a < b) ? -1 : ((a > b) ? 1 : 0);
    }

    // folds the upper 32 bits into the lower ones
    public static int hashLong(long value) {
        return (int) (value ^ (value >>> 32));
    }

    // requires at least one value
    public static long max(long... values) {
        Preconditions.checkArgument(values.length > 0);
        // The first element seeds the result, so a single value is returned as is.
        long max = values[0];
        for (int i = 1; i < values.length; i++) {
            if (values[i] > max) {
                max = values[i];
            }
        }
        return max;
    }
}
