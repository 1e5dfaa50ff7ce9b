/*
 * Draws a water area whose body is kept by the parent while drawing uses a stored centre. The
 * constructor turns the given corner into that centre and uses the whole water texture as a single
 * frame. draw has no view culling, so the area is rendered on every call.
 */
package game.entity;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.raldavik.mkenin.runner.FarmGame;

public class WaterBody extends PhysicsEntity {
    float posX, posY;
    /**
     * power is stored and returned but not used in drawing here.
     */
    float power = 1.0f;
    TextureRegion[] frames;

    public WaterBody(Body body, float posX, float posY, float width, float height, TextureRegion image){
        super(body, width, height);
        // Corner plus half size gives the centre. For example, posX 0 with width 200 stores 100,
        // and the left edge is drawn at 0.
        this.posX = posX + this.halfWidth;
        this.posY = posY + this.halfHeight;

        Texture texture = FarmGame.assets.getTexture("water");
        frames = new TextureRegion[1];
        // The whole texture forms one frame, so the 0.125 s frame time has no visible effect.
        frames[0] = new TextureRegion(texture);
        setFramesLooping(frames, 0.125f, false, false);
    }

    @Override
    public void draw(SpriteBatch spriteBatch, float left, float right, float bottom, float top){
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

    public float getPower(){
        return power;
    }

    public void setPower(float scale){
        this.power = scale;
    }
}
