/*
 * Saves a record for level slot 2 through updateLevelRecord and ends the activity with pause, stop
 * and destroy. A fresh LauncherDriver must then rebuild stars, score, time and the totals from
 * what was written.
 */
package com.raldavik.mkenin.runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.shop.LauncherDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Progress written by FarmGame's save methods is read back by the game after a restart. */
@RunWith(RobolectricTestRunner.class)
public class FarmGameSaveTest {

    @Test
    public void levelRecordsRoundTripThroughTheirFiles() {
        LauncherDriver first = new LauncherDriver();
        first.game().updateLevelRecord(2, 500, (byte) 3, 41.5f);
        first.controller.pause().stop().destroy();

        // a restart: a new activity with a new game, nothing kept in memory from the last run
        FarmGame restarted = new LauncherDriver().game();
        assertEquals(3, restarted.getStarCount(2));
        assertEquals(500, restarted.getScore(2));
        assertEquals(3, restarted.totalStars);
        assertTrue(restarted.hasTime(2));
        // A zero delta is fine: 41.5 is exact in float, so the time must come back bit for bit.
        assertEquals(41.5f, restarted.totalTime, 0f);
    }
}
