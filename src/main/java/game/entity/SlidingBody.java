/*
 * Gives a sprite a remembered centre that drives a three-stage animation in updateSlide: an
 * optional pause, a timed size change, then a timed shake. The overridden setCenter keeps the
 * center field in step, so size changes and shake resets recentre on the same point. Once the
 * pause is over, sliding and shaking both run in the same call.
 */
package game.entity;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class SlidingBody extends Sprite{
    float targetX, targetY;
    float slideSpeed;
    public float pauseTime;
    public float restAngle;
    public final Vector2 shakeOffset = new Vector2();
    public float spin = 0;
    public Vector2 center = new Vector2();
    public float shakeTime = 0;
    public float slideTime = 0;

    public SlidingBody(TextureRegion region){
        super(region);
    }

    @Override
    public void setCenter(float x, float y){
        super.setCenter(x, y);
        center.x = x;
        center.y = y;
    }

    public float getCenterX(){
        return getX() + getWidth() / 2;
    }

    public float getCenterY(){
        return getY() + getHeight()/ 2;
    }

    public void slideTo(float destX, float destY, float duration){
        targetX = destX;
        targetY = destY;
        // Only the current width sets the rate, and it applies to both dimensions. For example,
        // width 50, destX 100 and duration 2 give 25 per second. targetX and targetY later become
        // the final width and height.
        slideSpeed = (destX - getWidth()) / duration;
        slideTime = duration;
    }

    public void resetShake(){
        // stop
        shakeTime = 0;
        shakeOffset.set(0, 0);
        spin = 0;
        // Restores the rest angle and the remembered centre, discarding the translation the shake
        // built up.
        setRotation(this.restAngle);
        setCenter(center.x, center.y);
    }

    void settle(){
        slideTime = 0;
        // Snaps to the exact target size, removing drift from the per-frame steps.
        setSize(targetX, targetY);
        setCenter(center.x, center.y);
    }

    public void updateSlide(float delta){
        // update pause
        if (pauseTime > 0){
            pauseTime -= delta;
            if (pauseTime > 0){
                return;
            }
            // The pause's overshoot is not deducted, so sliding below uses the full delta in this
            // call.
            pauseTime = 0;
        }

        // update sliding
        if (slideTime > 0){
            slideTime -= delta;
            setSize(getWidth() + slideSpeed * delta,
                    getHeight() + slideSpeed * delta);
            // Sprite.setSize keeps the lower-left corner, so recentring keeps growth symmetric.
            setCenter(center.x, center.y);

            if (slideTime <= 0){
                settle();
            }
        }

        // update shake
        if (shakeTime > 0){
            shakeTime -= delta;
            // shakeOffset is a per-second velocity and spin a per-second rotation in degrees.
            translate(
                    shakeOffset.x * delta,
                    shakeOffset.y * delta);
            rotate(spin * delta);

            if (shakeTime <= 0){
                resetShake();
            }
        }
    }
}
