/*
 * Gives a physics entity one still image supplied by the caller, with its size enlarged by 3
 * percent.
 */
package game.entity;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;

public class ImageBody extends PhysicsEntity {

    public ImageBody(Body body, float width, float height, TextureRegion image) {
        super(body, width * 1.03f, height * 1.03f); // create slightly bigger shapes

        TextureRegion[] frames = new TextureRegion[1];
        frames[0] = image;
        // The frame duration has no visible effect with a single frame.
        this.setFrames(frames, 1.0f);
    }
}
