/*
 * Plain JUnit check that isBefore is strictly less-than: a snapshot at 100 is before 101 but not
 * before 100, and the other constructor arguments play no part.
 */
package app.session;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SessionSnapshotTest {

    @Test
    public void isBeforeIsStrict() {
        SessionSnapshot snapshot = new SessionSnapshot(100, null, null, null, 0, 0);
        assertTrue(snapshot.isBefore(101));
        assertFalse(snapshot.isBefore(100));
    }
}
