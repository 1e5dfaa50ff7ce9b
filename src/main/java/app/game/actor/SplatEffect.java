/*
 * Plays a one-shot splat animation at a fixed point, drawn semi-transparent, and reports itself
 * finished once the animation has completed a loop.
 */
package app.game.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.raldavik.mkenin.runner.FarmGame;

import game.entity.PhysicsEntity;

public class SplatEffect extends PhysicsEntity {
    TextureRegion[] frames;
    boolean done = false;
    float posX, posY;

    public SplatEffect(float x, float y, float width, float height) {
        // No physics body is passed, so the position lives in posX and posY, and the height is
        // stretched by 1.2.
        super(null, width, height * 1.2f);
        posX = x;
        posY = y;

        // Cuts the texture into 102 by 128 cells and keeps only the first row as frames.
        frames = TextureRegion.split(FarmGame.assets.getTexture("destroypea"), 102, 128)[0];
        setFramesLooping(frames, 0.05f, false, true);
    }

    @Override
    public boolean isFinished() {
        return done;
    }

    @Override
    public void draw(SpriteBatch batch, float left, float right, float bottom, float top) {
        // Drawn only while animation.getLoopCount() is 0, and skipped when its bound circle lies outside the
        // view.
        if (animation.getLoopCount() == 0) {
            if (posX - boundRadius > right) {
                return;
            }

            if (posY - boundRadius > top ||
                    posX + boundRadius < left ||
                    posY + boundRadius < bottom) {
                return;
            }

            // Alpha 0.3 applies only to this draw; the color is set back to white so later batch
            // draws are not faded.
            batch.setColor(1, 1, 1, 0.3f);

            TextureRegion frame = animation.getFrame();
            // Drawn centered on posX and posY, with the origin at the frame's center.
            batch.draw(frame, (posX - halfWidth), (posY - halfHeight), halfWidth, halfHeight, width, height, 1, 1, 0);

            batch.setColor(Color.WHITE);
        }

        // isFinished turns true once getLoopCount() leaves 0.
        done = animation.getLoopCount() > 0;
    }
}
