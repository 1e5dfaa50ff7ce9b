/*
 * A single-frame physics entity for a thrown pea, sized 3% larger than the given width and height,
 * and active from creation.
 */
package app.game.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;

import game.entity.PhysicsEntity;

public class PeaProjectile extends PhysicsEntity {

    public PeaProjectile(Body b, float width, float height, TextureRegion frame) {
        super(b, width * 1.03f, height * 1.03f);
        setFrames(new TextureRegion[]{frame}, 1f);
        active = true;
    }
}
