package game.entity;

import com.badlogic.gdx.physics.box2d.Body;
import com.raldavik.mkenin.runner.FarmGame;
import m1.m_2;
import n1.h_2;
import n1.j_2;

public class WaterBody extends PhysicsEntity {
    float posX, posY;
    /**
     * power is stored and returned but not used in drawing here.
     */
    float power = 1.0f;
    j_2[] frames;

    public WaterBody(Body body, float posX, float posY, float width, float height, j_2 image){
        super(body, width, height);
        // Stores the centre, which is the given corner plus half the size.
        this.posX = posX + this.halfWidth;
        this.posY = posY + this.halfHeight;

        m_2 texture = FarmGame.assets.getTexture("water");
        frames = new j_2[1];
        // The whole texture is the only frame, so looping at 0.125 seconds never changes the
        // image.
        frames[0] = new j_2(texture);
        setFramesLooping(frames, 0.125f, false, false);
    }

    @Override
    public void draw(h_2 spriteBatch, float left, float right, float bottom, float top){
        // Drawn every frame with no view culling.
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

    public float getPower(){
        return power;
    }

    public void setPower(float scale){
        this.power = scale;
    }
}
