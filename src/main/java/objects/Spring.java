/*
 * Plays a one-shot frame animation from a single-row sheet and keeps a bounce power, 1 by default,
 * and a reversed flag for the code that applies the push.
 */
package objects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.raldavik.mkenin.runner.FarmGame;

import game.entity.PhysicsEntity;

/**
 * Spring pad on a map "jump" object. The sheet under the given key holds square cells in one row;
 * bounce() plays them once. A reversed (hanging) spring pushes down.
 */
public class Spring extends PhysicsEntity {
    public boolean reversed;
    float power = 1;

    public Spring(Body body, float width, float height, float yOffset, int fps, String key, boolean reversed) {
        super(body, width, height, yOffset);
        this.reversed = reversed;
        Texture texture = FarmGame.assets.getTexture(key);
        // Cells are as wide as the sheet is high, so a 320 by 64 sheet gives five frames, each
        // shown for 1/fps seconds. Only row 0 is used.
        setFramesLooping(TextureRegion.split(texture, texture.getHeight(), texture.getHeight())[0], 1f / fps, false, false);
        active = true;
    }

    public void setPower(Float power) {
        // The Float argument is unboxed here, so null throws a NullPointerException.
        this.power = power;
    }

    public float getPower() {
        return power;
    }

    public void bounce() {
        resetAnimation();
    }
}
