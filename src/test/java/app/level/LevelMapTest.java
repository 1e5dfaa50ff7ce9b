package app.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.Body;
import com.raldavik.mkenin.runner.FarmGame;

import game.entity.Behavior;
import game.entity.CoinEntity;
import game.entity.PhysicsEntity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class LevelMapTest {
    @Test
    public void levelMapPlacesStartCoinsAndFinish() throws Exception {
        FarmGame game = new FarmGame(null);
        new e1.HeadlessApplication(game, 1920, 1080).start();
        FarmGame.assets.finishQueue();

        // As LevelScreen does: listener first, then loadLevel with a type listener; init builds the player.
        PlayerLevel level = new PlayerLevel(game, new n1.h_2());
        boolean[] loaded = {false};
        level.setLoadListener(new LevelBuilder.LoadListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onLoaded() {
                loaded[0] = true;
            }
        });
        List<String> types = new ArrayList<>();
        level.loadLevel(0, new n1.h_2(), new LevelBuilder2.TypeListener() {
            @Override
            public void onType(String type) {
                types.add(type);
            }
        });
        assertTrue(loaded[0]);
        level.init();

        // maps/farm_0.tmx: startpos at x 200 with its bottom at 256 px puts the head at
        // (200 + 98.46, 256 + 80.92) px.
        Body head = level.getPlayer().getBody();
        assertEquals(2.9846f, head.l().b, 0.001f);
        assertEquals(3.3692f, head.l().c, 0.001f);

        // Five coins, the first with its bottom-left at (800, 300) px; the body sits at its centre.
        Field body = PhysicsEntity.class.getDeclaredField("body");
        body.setAccessible(true);
        List<Body> coins = new ArrayList<>();
        for (Behavior b : level.levelData.layers[level.ballIndex]) {
            if (b instanceof CoinEntity) {
                coins.add((Body) body.get(b));
            }
        }
        assertEquals(5, coins.size());
        assertEquals(8.3f, coins.get(0).l().b, 0.001f);
        assertEquals(3.3f, coins.get(0).l().c, 0.001f);

        // The finish at x 3400 ends the level 246 px further on; two stars were reported.
        assertEquals(3646f, level.levelWidth, 0.01f);
        assertEquals(2, types.stream().filter("star"::equals).count());
    }
}
