// Stand-in for the games-services leaderboard: a submitted score is logged and kept as the best per board.
package platform;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Leaderboard {
    public final Map<String, Integer> best = new HashMap<>();

    public void submit(String board, int score) {
        best.merge(board, score, Math::max);
        Log.i("leaderboard", board + " " + score);
    }

    public void show(String board) {
        Log.i("leaderboard", "show " + board);
    }
}
