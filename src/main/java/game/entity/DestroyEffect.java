/*
 * Plays a one-shot destruction animation at a fixed point, with no physics body. Frames come from
 * one row of 128-pixel cells, and the height is enlarged by 1.2. draw renders only during the
 * first pass of the animation and then sets finished, which isFinished reports to the owner.
 */
package game.entity;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.raldavik.mkenin.runner.FarmGame;

public class DestroyEffect extends PhysicsEntity {
    TextureRegion[] frames;
    boolean finished = false;
    float posX, posY;

    public DestroyEffect(float posX, float posY, float width, float height){
        super(null, width, height * 1.2f);
        this.posX = posX;
        this.posY = posY;

        Texture tex = FarmGame.assets.getTexture("destroy");
        frames = TextureRegion.split(tex, 128, 128)[0];

        setFramesLooping(frames, 0.04f, false, true);
    }

    @Override
    public boolean isFinished(){
        return finished;
    }

    @Override
    public void draw(SpriteBatch spriteBatch, float left, float right, float bottom, float top){
        // After the first pass completes, nothing is drawn.
        if (animation.getLoopCount() == 0){
            // it is the initial animation
            if (posX - boundRadius > right ||
                    posY - boundRadius > top ||
                    posX + boundRadius < left ||
                    posY + boundRadius < bottom){
                // A culled effect returns before finished is updated, so it keeps its previous
                // value while off screen.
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

        // finished is set only here, so it depends on draw being called.
        if (animation.getLoopCount() > 0){
            finished = true;
        }
        else{
            finished = false;
        }
    }
}
