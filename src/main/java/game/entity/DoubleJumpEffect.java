package game.entity;

import com.raldavik.mkenin.runner.FarmGame;
import m1.m_2;
import n1.h_2;
import n1.j_2;

/**
 * One pass over the first row of 124 by 64 cells, then reports finished.
 */
public class DoubleJumpEffect extends PhysicsEntity {
    j_2[] frames;
    boolean finished = false;
    float posX, posY;

    public DoubleJumpEffect(float posX, float posY, float width, float height){
        super(null, width, height);
        this.posX = posX;
        this.posY = posY;

        m_2 texture = FarmGame.assets.getTexture("dbljump");
        frames = j_2.x(texture, 124, 64)[0];

        // Each frame lasts 0.1 second.
        setFramesLooping(frames, 0.1f, false, true);
    }

    @Override
    public boolean isFinished(){
        return finished;
    }

    @Override
    public void draw(h_2 spriteBatch, float left, float right, float bottom, float top){
        // Draws only during the first loop.
        if (animation.getLoopCount() == 0){
            // it is the initial animation
            if (posX - boundRadius > right ||
                    posY - boundRadius > top ||
                    posX + boundRadius < left ||
                    posY + boundRadius < bottom){
                // Returning here skips the flag update, so isFinished keeps its last value while
                // off screen.
                return;
            }

            spriteBatch.r(animation.getFrame(),
                    posX - halfWidth,
                    posY - halfHeight,
                    this.halfWidth, this.halfHeight,
                    this.width,
                    this.height,
                    1,
                    1,
                    0);
        }

        if (animation.getLoopCount() > 0){
            finished = true;
        }
        else{
            finished = false;
        }
    }
}
