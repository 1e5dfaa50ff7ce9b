/*
 * Shows an animated checkpoint marker that has no physics body, at a fixed position. The
 * constructor stores a point shifted from the given corner and takes one row of 128 by 152 frames.
 * draw culls against the view and renders the current frame upright.
 */
package game.entity;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.raldavik.mkenin.runner.FarmGame;

public class Checkpoint extends PhysicsEntity {
    TextureRegion[] frames;
    float posX, posY;
    boolean reached = false;

    public Checkpoint(float posX, float posY, float width, float height){
        super(null, width, height);
        // Shifted by a full width, not half, so the sprite's left edge lands at posX + width/2.
        // For example, posX 100 and width 40 store 140 and draw from 120.
        this.posX = posX + width;
        this.posY = posY + height;

        Texture texture = FarmGame.assets.getTexture("checkpoint");
        // Only the first row of the split grid is used.
        frames = TextureRegion.split(texture, 128, 152)[0];

        setFramesLooping(frames, 1/12f, false, false);
    }

    @Override
    public void draw(SpriteBatch spriteBatch, float left, float right, float bottom, float top){
        if (posX - boundRadius > right ||
                posY - boundRadius > top ||
                posX + boundRadius < left ||
                posY + boundRadius < bottom){
            return;
        }

        spriteBatch.draw(animation.getFrame(),
                posX - halfWidth,
                posY - halfHeight,
                this.halfWidth, this.halfHeight,
                this.width,
                this.height,
                1,
                1,
                0);
    }

    public float getCenterX(){
        // Adds a fixed 64 whatever the entity width is.
        return posX + 64;
    }

    public float getPosY(){
        return posY;
    }
}
