/*
 * Runs a chest that has a physics body but is drawn where the body stood when it was created. The
 * constructor keeps the reward id, loads a strip of 128 by 114 frames and records a drawing
 * position lifted by yOffset. draw culls against the view and renders the animation. open marks
 * the chest opened, makes the animation play once from the start and deactivates the body.
 */
package game.entity;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.raldavik.mkenin.runner.FarmGame;

public class Chest extends PhysicsEntity {
    int chestId;
    TextureRegion[] frames;
    boolean opened = false;
    float originX, originY;

    public Chest(Body body, float width, float height, int rewardType){
        super(body, width, height);
        // The rewardType argument is what getChestId later returns.
        this.chestId = rewardType;

        Texture texture = FarmGame.assets.getTexture("chest");
        frames = TextureRegion.split(texture, 128, 114)[0];

        this.setFramesLooping(frames, 1/15f, false, false);
        // Must be set before originY, which includes it. For example, height 100 gives a lift of
        // 5.
        this.yOffset = height * 0.05f;
        this.originX = body.getPosition().x * 100;
        this.originY = body.getPosition().y * 100 + this.yOffset;
    }

    @Override
    public void draw(SpriteBatch spriteBatch, float left, float right, float bottom, float top){
        float ox, oy;
        ox = originX;
        oy = originY;
        if (ox - boundRadius > right ||
                oy - boundRadius > top ||
                ox + boundRadius < left ||
                oy + boundRadius < bottom){
            return;
        }

        spriteBatch.draw(animation.getPreviousFrame(true),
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

    public void open(){
        opened = true;
        this.animation.setLoop(false, 0);
        resetAnimation();
        // A deactivated Box2D body takes no part in collisions or simulation. open does not check
        // opened, so a second call restarts the animation.
        this.body.setActive(false);
    }
}
