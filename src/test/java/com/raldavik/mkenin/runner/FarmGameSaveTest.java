package com.raldavik.mkenin.runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import e1.Files;
import e1.HeadlessApplication;
import java.io.File;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Progress written by FarmGame's save methods is read back by a new FarmGame after a restart. */
public class FarmGameSaveTest {

    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private File savedLocalRoot;

    @Before
    public void useTemporaryLocalFolder() {
        savedLocalRoot = Files.localRoot;
        Files.localRoot = folder.getRoot();
    }

    @After
    public void restoreLocalFolder() {
        Files.localRoot = savedLocalRoot;
    }

    /** A new game object on a new headless application: nothing kept in memory from the last run. */
    private static FarmGame startGame() {
        FarmGame game = new FarmGame(null);
        new HeadlessApplication(game, 1280, 720);
        return game;
    }

    @Test
    public void levelRecordsRoundTripThroughTheirFiles() {
        startGame().updateLevelRecord(2, 500, (byte) 3, 41.5f);

        FarmGame restarted = startGame();
        restarted.loadStarsData();
        restarted.loadTimes();
        assertEquals(3, restarted.getStarCount(2));
        assertEquals(500, restarted.getScore(2));
        assertEquals(3, restarted.totalStars);
        assertTrue(restarted.hasTime(2));
        assertEquals(41.5f, restarted.totalTime, 0f);
    }
}
