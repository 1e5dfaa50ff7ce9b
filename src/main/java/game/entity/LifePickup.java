/*
 * Draws a heart on its physics body and, for video pickups, also a video sign through the deferred
 * pass. isDeferred and requiresVideo both return the flag given at construction.
 */
package game.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.raldavik.mkenin.runner.FarmGame;

import objects.DeferredEntity;

/**
 * A heart in the level: one life, free or after a rewarded video; the level hides it when the
 * full pack is owned.
 */
public class LifePickup extends PhysicsEntity implements DeferredEntity {
    boolean video;
    TextureRegion videoIcon;

    public LifePickup(Body body, float width, float height, boolean video) {
        super(body, width, height);
        this.video = video;
        setFrames(new TextureRegion[]{new TextureRegion(FarmGame.assets.getTexture("extralive"))}, 1f);
        active = true;
        // Only video pickups get the icon, and drawDeferred needs it, so drawDeferred must only be
        // called when isDeferred is true.
        if (video) videoIcon = new TextureRegion(FarmGame.assets.getTexture("video"));
    }

    @Override
    public boolean isDeferred() {
        return video;
    }

    /** The video sign over the heart. */
    @Override
    public void drawDeferred(SpriteBatch batch) {
        // Body coordinates are scaled by 100 to pixels, so a body at x 3.2 draws centred at 320.
        batch.draw(videoIcon, body.getPosition().x * 100 - halfWidth, body.getPosition().y * 100 + yOffset - halfHeight, halfWidth, halfHeight, width, height, 1, 1, 0);
    }

    public Body getBody() {
        return body;
    }

    public boolean requiresVideo() {
        return video;
    }
}
