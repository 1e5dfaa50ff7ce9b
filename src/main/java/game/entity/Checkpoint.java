package game.entity;

import com.raldavik.mkenin.runner.FarmGame;
import m1.m_2;
import n1.h_2;
import n1.j_2;

public class Checkpoint extends PhysicsEntity {
    j_2[] frames;
    float posX, posY;
    boolean reached = false;

    public Checkpoint(float posX, float posY, float width, float height){
        super(null, width, height);
        // The stored position is shifted by a full width and height. For example, 100 with width
        // 64 becomes 164.
        this.posX = posX + width;
        this.posY = posY + height;

        m_2 texture = FarmGame.assets.getTexture("checkpoint");
        frames = j_2.x(texture, 128, 152)[0];

        // Each frame lasts 1/12 second.
        setFramesLooping(frames, 1/12f, false, false);
    }

    @Override
    public void draw(h_2 spriteBatch, float left, float right, float bottom, float top){
        if (posX - boundRadius > right ||
                posY - boundRadius > top ||
                posX + boundRadius < left ||
                posY + boundRadius < bottom){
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

    public float getCenterX(){
        // Adds a fixed 64 regardless of width.
        return posX + 64;
    }

    public float getPosY(){
        return posY;
    }
}
