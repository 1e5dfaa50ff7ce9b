/*
 * Holds the results of one round; reset zeroes all three.
 */
package gameover;

public class SessionData {
    public byte stars;
    public int score;
    public int gold;

    public void reset() {
        stars = 0;
        score = 0;
        gold = 0;
    }
}
