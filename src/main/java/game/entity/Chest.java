package game.entity;

import com.badlogic.gdx.physics.box2d.Body;
import com.raldavik.mkenin.runner.FarmGame;
import m1.m_2;
import n1.h_2;
import n1.j_2;

public class Chest extends PhysicsEntity {
    int chestId;
    j_2[] frames;
    boolean opened = false;
    float originX, originY;

    public Chest(Body body, float width, float height, int rewardType){
        super(body, width, height);
        this.chestId = rewardType;

        m_2 texture = FarmGame.assets.getTexture("chest");
        frames = j_2.x(texture, 128, 114)[0];

        this.setFramesLooping(frames, 1/15f, false, false);
        // yOffset is 5 percent of height. The origin is fixed here, so the chest draws where the
        // body started.
        this.yOffset = height * 0.05f;
        this.originX = body.l().b * 100;
        this.originY = body.l().c * 100 + this.yOffset;
    }

    @Override
    public void draw(h_2 spriteBatch, float left, float right, float bottom, float top){
        float ox, oy;
        ox = originX;
        oy = originY;
        if (ox - boundRadius > right ||
                oy - boundRadius > top ||
                ox + boundRadius < left ||
                oy + boundRadius < bottom){
            return;
        }

        spriteBatch.r(animation.getPreviousFrame(true),
                ox - halfWidth,
                oy - halfHeight,
                this.halfWidth, this.halfHeight,
                this.width,
                this.height,
                1,
                1,
                0);
    }

    public int getChestId(){
        return chestId;
    }

    public boolean isOpened(){
        return opened;
    }

    /**
     * Calling open again restarts the opening animation.
     */
    public void open(){
        opened = true;
        // Switches to a single pass and restarts from the first frame, so the opening plays once.
        this.animation.setLoop(false, 0);
        resetAnimation();
        this.body.t(false);
    }
}
