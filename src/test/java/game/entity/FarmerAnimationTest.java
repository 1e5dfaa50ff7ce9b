package game.entity;

import static org.junit.Assert.assertEquals;

import com.raldavik.mkenin.runner.FarmGame;

import game.core.AssetLoader;

import org.junit.Test;

public class FarmerAnimationTest {
    @Test
    public void farmerAnimationAdvancesAndSwitchesByName() {
        com.badlogic.gdx.Gdx.files = new e1.Files();
        FarmGame.assets = new AssetLoader();
        FarmGame.assets.queueAnimation("farmer/farmer.scml", "farmer");
        FarmGame.assets.finishQueue();

        // As MenuScreen does: idle at 15 per update, looping.
        AnimatedActor farmer = new AnimatedActor("farmer", 0, 100, new n1.h_2());
        farmer.setAnimation("idle", 15, true);
        farmer.reset();
        farmer.reset();
        assertEquals("idle", farmer.getRenderable().i().g);
        assertEquals(30, farmer.getRenderable().m());

        // Another name starts that animation from its beginning; a one-shot holds its last frame.
        farmer.setAnimation("die", 400, false);
        assertEquals("die", farmer.getRenderable().i().g);
        assertEquals(0, farmer.getRenderable().m());
        farmer.reset();
        farmer.reset();
        assertEquals(farmer.getRenderable().i().f, farmer.getRenderable().m());
    }
}
