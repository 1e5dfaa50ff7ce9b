/*
 * Shows a physics entity as one tile image, enlarged by 3 percent. When no region is given, a
 * default cell of the tiles texture is used.
 */
package game.entity;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.raldavik.mkenin.runner.FarmGame;

public class TileSprite extends PhysicsEntity {

    public TileSprite(Body body, float width, float height, TextureRegion region) {
        super(body, width * 1.03f, height * 1.03f); // create slightly bigger shapes
        TextureRegion[] frames = new TextureRegion[1];
        if (region == null) {
            // Default tile: the 64 by 64 cell at pixel offset (64, 64) of the tiles texture.
            frames[0] = new TextureRegion(FarmGame.assets.getTexture("tiles"), 64, 64, 64, 64);
        }
        else {
            frames[0] = region;
        }
        setFrames(frames, 1.0f);
    }
}
