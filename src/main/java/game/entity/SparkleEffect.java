/*
 * Plays a one-shot gold-tinted sparkle animation at a fixed point, rotated by a given angle, with
 * no physics body. The constructor cuts nine frames from the sparkle texture. draw renders only
 * during the first pass, tinting the batch just for that draw, and afterwards sets finished, which
 * isFinished reports.
 */
package game.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.raldavik.mkenin.runner.FarmGame;

public class SparkleEffect extends PhysicsEntity{
    TextureRegion[] frames;
    float angle;
    float posX, posY;
    boolean finished = false;

    public SparkleEffect(float posX, float posY, float width, float height, float angle){
        super(null, width, height);
        this.posX = posX;
        this.posY = posY;
        this.angle = angle;

        Texture tex = FarmGame.assets.getTexture("sparkle");
        int co = 128;
        // A 3 by 3 grid of 128-pixel cells, read row by row from the top left. At 0.05 s per
        // frame, one pass takes 0.45 s.
        frames = new TextureRegion[9];
        int index = 0;
        for (int y = 0; y < 3; y++){
            for (int x = 0; x < 3; x++){
                frames[index] = new TextureRegion(tex, x*co, y*co, co, co);
                index++;
            }
        }

        setFramesLooping(frames, 0.05f, false, true);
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
                // Returning here leaves finished unchanged, so an off-screen effect keeps its
                // previous state.
                return;
            }

            // Color.GOLD and Color.WHITE bracket this one draw and must stay paired. The culling return
            // happens before the first call, so nothing needs undoing there.
            spriteBatch.setColor(Color.GOLD);

            // Rotated by angle degrees about the centre of the sprite.
            spriteBatch.draw(animation.getFrame(),
                    posX - halfWidth,
                    posY - halfHeight,
                    this.halfWidth, this.halfHeight,
                    this.width,
                    this.height,
                    1,
                    1,
                    angle);

            spriteBatch.setColor(Color.WHITE);
        }

        // finished depends on draw reaching this point.
        if (animation.getLoopCount() > 0){
            finished = true;
        }
        else{
            finished = false;
        }
    }
}
