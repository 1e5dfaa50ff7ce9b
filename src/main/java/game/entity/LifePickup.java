package game.entity;

import com.badlogic.gdx.physics.box2d.Body;
import com.raldavik.mkenin.runner.FarmGame;

/**
 * A heart in the level: one life, free or after a rewarded video.
 */
public class LifePickup extends PhysicsEntity {
    boolean video;

    public LifePickup(Body body, float width, float height, boolean video) {
        super(body, width, height);
        this.video = video;
        setFrames(new n1.j_2[]{new n1.j_2(FarmGame.assets.getModel("extralive"))}, 1f);
        active = true;
    }

    public Body getBody() {
        return body;
    }

    public boolean requiresVideo() {
        return video;
    }
}
