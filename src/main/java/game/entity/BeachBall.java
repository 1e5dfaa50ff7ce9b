/*
 * A physics entity with one frame, drawn from the given region or from the beachball texture when
 * that is null, with the radius used for both size arguments.
 */
package game.entity;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.raldavik.mkenin.runner.FarmGame;

public class BeachBall extends PhysicsEntity
{
    public BeachBall( Body body, float radius, TextureRegion images ) {
        super(body, radius, radius);
        TextureRegion[] frames = new TextureRegion[1];
        if (images == null)
            frames[0] = new TextureRegion(FarmGame.assets.getTexture("beachball"));
        else
            frames[0] = images;

        setFrames(frames, 1);
    }
}
