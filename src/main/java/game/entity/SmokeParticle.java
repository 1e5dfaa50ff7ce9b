/*
 * Plays a one-shot smoke animation at a fixed point and rotated by a given angle, with no physics
 * body. Its width is reduced to 0.8 and its frames come from one row of 128-pixel cells. draw
 * renders only during the first pass and afterwards sets finished, which isFinished reports.
 */
package game.entity;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.raldavik.mkenin.runner.FarmGame;

public class SmokeParticle extends PhysicsEntity {

    TextureRegion[] frames;
    float angle;
    float posX, posY;
    boolean finished = false;

    public SmokeParticle(float posX, float posY, float width, float height, float angle){
        super(null, width * 0.8f, height);
        this.posX = posX;
        this.posY = posY;
        this.angle = angle;
        Texture tex = FarmGame.assets.getTexture("smoke");
        frames = TextureRegion.split(tex, 128, 128)[0];
        // Each frame lasts 0.04 s.
        setFramesLooping(frames, 0.04f, false, true);
    }

    @Override
    public boolean isFinished(){
        return finished;
    }

    @Override
    public void draw(SpriteBatch spriteBatch, float left, float right, float bottom, float top){
        if (animation.getLoopCount() == 0){
            // it is the initial animation
            if (posX - boundRadius > right ||
                    posY - boundRadius > top ||
                    posX + boundRadius < left ||
                    posY + boundRadius < bottom){
                // Returning here leaves finished unchanged, so an off-screen particle does not
                // flip it.
                return;
            }

            // Rotates by angle degrees about the centre, since the origin is half the size.
            spriteBatch.draw(animation.getFrame(),
                    posX - halfWidth,
                    posY - halfHeight,
                    this.halfWidth, this.halfHeight,
                    this.width,
                    this.height,
                    1,
                    1,
                    angle);
        }

        // finished is updated only when draw runs and passes the culling test.
        if (animation.getLoopCount() > 0){
            finished = true;
        }
        else{
            finished = false;
        }
    }
}
