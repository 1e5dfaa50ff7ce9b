/*
 * Models a switch that counts as pressed by how far its body has moved from where it was created.
 * configure sets the target and converts the travel limit into body units. updatePressed measures
 * the distance from the spawn point and reports only changes between pressed and released. draw
 * pins the left cell of the button texture at the spawn point and rotates it with the body, while
 * drawFrame uses the inherited drawing of the right cell set as the frame.
 */
package game.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.raldavik.mkenin.runner.FarmGame;

public class ButtonSwitch extends PhysicsEntity {
    public int targetId;
    public boolean pressed = false;
    public boolean reverse = false;
    public boolean removeJoint = false;
    public int rearmId = -1;
    public int linkedIndex = -1;
    public boolean oneClick = false;
    public boolean firesOnRelease = false;
    public boolean renderThisLayer = false;
    public String sound = null;

    /**
     * Body units. It stays 0 until configure, so the first updatePressed before that reports
     * pressed at any position.
     */
    float threshold;
    float originX, originY;
    TextureRegion image;

    public ButtonSwitch(Body body, float width, float height) {
        // The entity is made 1.5 times wider than the given width.
        super(body, width*1.5f, height);

        this.originX = this.body.getPosition().x;
        this.originY = this.body.getPosition().y;

        TextureRegion[] frames = new TextureRegion[1];
        // Right 128-pixel cell of the button texture; image below takes the left cell.
        frames[0] = new TextureRegion(FarmGame.assets.getTexture("button"), 128, 0, 128, 128);

        image = new TextureRegion(FarmGame.assets.getTexture("button"), 0, 0, 128, 128);

        this.setFrames(frames, 1.0f);
    }

    @Override
    public void draw(SpriteBatch spriteBatch, float left, float right, float bottom, float top){
        float ox, oy;
        // Drawn at the fixed origin. Only the angle follows the body, with body.getAngle() converted from
        // radians to degrees.
        ox = originX * 100.0f;
        oy = originY * 100.0f;
        // Skips drawing when the bounding square around the spawn point lies wholly outside the
        // view rectangle.
        if (ox - boundRadius > right ||
                oy - boundRadius > top ||
                ox + boundRadius < left ||
                oy + boundRadius < bottom){
            return;
        }

        double deg = Math.toDegrees(body.getAngle());

        spriteBatch.draw(image,
                ox - this.halfWidth,
                oy - this.halfHeight,
                this.halfWidth, this.halfHeight,
                this.width,
                this.height,
                1,
                1,
                (float)deg);
    }

    public boolean updatePressed(){
        float x, y;
        x = body.getPosition().x;
        y = body.getPosition().y;
        // For example, with threshold 0.25, a body moved 0.3 from its origin counts as pressed.
        Vector2 distance = new Vector2(x - originX, y - originY);

        if (distance.len() >= threshold){
            // Returns true only on the transition, so the caller sees one event per press and one
            // per release.
            if (!pressed){
                pressed = true;
                return true;
            }
            return false;
        }
        else{
            if (pressed){
                pressed = false;
                return true;
            }
            return false;
        }
    }

    public void configure(int targetId, boolean reverse, float limit){
        this.targetId = targetId;
        this.reverse = reverse;
        // The limit is given in drawing units. For example, 25 becomes 0.25.
        this.threshold = limit / 100.0f;
    }

    public void drawFrame(SpriteBatch spriteBatch, float left, float right, float bottom, float top){
        super.draw(spriteBatch, left, right, bottom, top);
    }
}
