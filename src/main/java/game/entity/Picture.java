/*
 * Draws one textured, rotated sprite that can follow a physics body. The constructor fixes a home
 * point, a size and an angle, then lays the sprite out. Once attachBody records the offset from a
 * body, each syncToBody call moves home to the body's position times 100 plus that offset and lays
 * the sprite out again. draw reads the public game field, which must be set before the first draw.
 */
package game.entity;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

public class Picture extends PhysicsEntity
{
    public boolean underWater = false;
    float anchorX, anchorY, offsetX, offsetY, homeX, homeY, angle;
    Sprite sprite;
    public com.raldavik.mkenin.runner.FarmGame game;

    /**
     * Starts without a body; until attachBody sets one, syncToBody leaves the home position
     * unchanged.
     */
    public Picture( float x, float y, float width, float height, float angle, TextureRegion region) {
        super(null, width, height);
        homeX = x;
        homeY = y;
        this.angle = angle;
        sprite = new Sprite(region);

        layoutSprite();
    }

    // Places the sprite rotated around its centre at the home position
    private void layoutSprite() {
        // The sprite is halfWidth by halfHeight, and its centre is home plus half that size turned
        // by angle. So home always stays at the sprite's own bottom-left corner, the point it
        // turns around. For example, 64 by 32 at 90 degrees turns the pivot (32, 16) into (-16,
        // 32).
        Vector2 pivot = new Vector2(halfWidth / 2.0f, halfHeight / 2.0f);
        if (halfWidth == 32.0f)
            angle = angle;
        pivot.rotateDeg(angle);
        sprite.setSize(halfWidth, halfHeight);
        // setOriginCenter must come after setSize so that the rotation turns around the new
        // centre.
        sprite.setOriginCenter();
        sprite.setRotation(angle);
        sprite.setCenter(homeX + pivot.x, homeY + pivot.y);
    }

    @Override
    public void draw( SpriteBatch batch, float minX, float maxX, float minY, float maxY ) {
        // Nothing is drawn unless the scene mode is 0 and the picture is visible.
        if (game.getMode() != 0 || !visible)
            return;
        // Drawn only when the home point, widened by boundRadius on each side, overlaps the given
        // bounds.
        if (!(homeX - boundRadius > maxX  || homeX + boundRadius < minX ||
            homeY - boundRadius > maxY || homeY + boundRadius < minY))
            sprite.draw(batch);
    }

    @Override
    public void update( float dt) {
    }

    public void attachBody(Body body, float anchorX, float anchorY) {
        this.body = body;
        float bodyPosX = body.getPosition().x * 100.0f, bodyPosY = this.body.getPosition().y * 100.0f;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        // The offsets keep home at a fixed distance from the body; body values are multiplied by
        // 100 first, e.g. 1.5 becomes 150.
        offsetX = homeX - bodyPosX;
        offsetY = homeY - bodyPosY;
    }

    public void tint( float hue ) {
        // All three colour channels get the same factor and alpha stays 1, so the texture darkens
        // evenly: 0.5 halves each channel and 1 leaves it as drawn.
        sprite.setColor(hue, hue, hue, 1.0f);
    }

    public void syncToBody( float facing ) {
        if (body != null) {
            // The offset from attachBody is added to the body's scaled position, so a body at (2,
            // 3) with offset (-20, 10) puts home at (180, 310).
            float bodyPosX = body.getPosition().x * 100.0f, bodyPosY = body.getPosition().y * 100.0f;
            homeX = bodyPosX + offsetX;
            homeY = bodyPosY + offsetY;

            layoutSprite();
        }
    }
}
