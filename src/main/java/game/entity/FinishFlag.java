/*
 * Stands at a fixed pixel position with a single frame and no physics body. draw skips it when its
 * bounding circle lies outside the view. reached is a one-way flag that nothing here clears.
 */
package game.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.raldavik.mkenin.runner.FarmGame;

/**
 * The finish flag of a level (map object "finishpos"), in pixels. reach() marks it reached.
 */
public class FinishFlag extends PhysicsEntity {
    float posX, posY;
    boolean reached = false;

    public FinishFlag(float posX, float posY, float width, float height) {
        super(null, width, height);
        this.posX = posX;
        this.posY = posY;
        setFrames(new TextureRegion[]{new TextureRegion(FarmGame.assets.getTexture("finishflag"))}, 1f);
    }

    @Override
    public void draw(SpriteBatch batch, float left, float right, float bottom, float top) {
        if (posX - boundRadius > right || posX + boundRadius < left || posY - boundRadius > top || posY + boundRadius < bottom) {
            return;
        }
        // posX, posY is used as the lower-left corner of the frame, not its centre.
        batch.draw(animation.getFrame(), posX, posY, halfWidth, halfHeight, width, height, 1, 1, 0);
    }

    public float getX() {
        return posX;
    }

    public float getY() {
        return posY;
    }

    public boolean isReached() {
        return reached;
    }

    public void reach() {
        reached = true;
    }
}
