package app.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.raldavik.mkenin.runner.FarmGame;

import game.core.AssetLoader;
import game.core.GameContactListener;

import org.junit.Before;
import org.junit.Test;

public class LevelPhysicsTest {
    PlayerLevel level;

    @Before
    public void setUp() {
        e1.h_2.install(null, new e1.Graphics(), new e1.Audio(), new e1.Input(), new e1.Files());
        FarmGame.assets = new AssetLoader();
        FarmGame.assets.stopQueuing();
        level = new PlayerLevel(null, new n1.h_2());
        // What loadLevel and loadMap set up before a map's objects are built, with one layer.
        level.world = new World(new u1.m_2(0, -9.81f), false);
        level.setLayerCount(1);
        level.ballIndex = 0;
        level.worldManager = new GameContactListener(null, level.levelData.bodies);
        level.world.q(level.worldManager);
    }

    /** A rectangle map object (y-up px, bottom-left corner) built as the level loader builds it. */
    void addObject(String type, int id, float x, float y, float width, float height) {
        math.RectData data = new math.RectData();
        data.x = x;
        data.y = y;
        data.width = width;
        data.height = height;
        mapobjects.RectObject obj = new mapobjects.RectObject(data);
        obj.a().put("type", type);
        obj.a().put("id", id);
        obj.a().put("x", x);
        obj.a().put("y", y);
        obj.a().put("width", width);
        obj.a().put("height", height);
        level.levelData.createPolygonObject(0, obj, new LevelBuilder2.TypeListener() {
            @Override
            public void onType(String t) {
            }
        });
    }

    @Test
    public void playerFallsOntoGroundAndIsGrounded() {
        FarmGame.assets.queueAnimation("farmer/farmer.scml", "farmer");
        // Terrain with its top at 3 m; without checkpoints the head spawns at (1, 5) m.
        addObject("polygon", 1, 0, 0, 1000, 300);
        level.init();
        assertFalse(level.worldManager.hasGround());

        // As LevelScreen does each frame: the level steps the world, then the player keeps its
        // foot sensor under the head.
        for (int i = 0; i < 180; i++) {
            level.update(1 / 60f);
            level.getPlayer().tick(1 / 60f);
        }
        Body head = level.getPlayer().getBody();
        assertEquals(0, head.h().c, 0.01f);
        assertTrue(head.l().c > 3.3f && head.l().c < 4.5f);
        assertTrue(level.worldManager.hasGround());
        // Box2D's normal points from fixture A to B; the listener hands it on facing the player.
        assertEquals(1, level.worldManager.getGroundNormal().c, 0.01f);
    }

    @Test
    public void coinTouchedByPlayerIsReportedAsPickup() {
        FarmGame.assets.getOrLoadDirectModel("moneta.png", "moneta");
        // The coin's centre is where the head spawns: (1, 5) m.
        addObject("moneta", 7, 70, 470, 60, 60);
        level.createHeadBody(100, 500, 36, new z1.c_2());
        level.world.F(1 / 60f, 6, 6);

        int[] seen = {-1};
        level.forEachBody(new LevelBuilder.BodyVisitor() {
            @Override
            public void visit(Body body, int layer, int type) {
                seen[0] = type;
                assertEquals(0, layer);
            }
        });
        assertEquals(7, seen[0]);
    }
}
