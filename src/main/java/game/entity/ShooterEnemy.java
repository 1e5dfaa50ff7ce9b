/*
 * Runs an enemy that fires on a cooldown, recoils along direction and then returns to its anchor.
 * update first waits out burstTimer while the animation plays, then counts down cooldown. When the
 * cooldown expires, fire restarts the animation and sets the body's velocity. Later,
 * applyPendingImpulse restores the transform once the animation has looped or stopped. The sprite
 * is drawn at the anchor targetX, targetY, and update keeps its region in step with the animation.
 */
package game.entity;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

/**
 * Fields are left unset by the constructor. body, sprite, frames and direction must be assigned
 * before update or draw.
 */
public class ShooterEnemy extends PhysicsEntity {
    float interval;
    float cooldown;
    boolean firing;
    boolean dirty;
    float burstTimer;
    float recoil;
    Vector2 direction;
    Sprite sprite;
    boolean facingLeft;
    float targetX;
    float targetY;
    TextureRegion[] frames;

    protected ShooterEnemy()
    {
        super(null, 0, 0);
    }

    @Override
    public void draw(SpriteBatch spriteBatch, float left, float right, float bottom, float top){
        if (targetX - boundRadius > right ||
                targetY - boundRadius > top ||
                targetX + boundRadius < left ||
                targetY + boundRadius < bottom){
            return;
        }
        sprite.draw(spriteBatch);
    }

    @Override
    public void update(float delta) {
        // While waiting, the early return also skips applyPendingImpulse and the firing flag.
        if (animation.isPlaying() && burstTimer > 0) {
            burstTimer -= delta;
            if (burstTimer > 0) {
                return;
            }
        }

        // Shots happen only if cooldown starts positive. At zero or below, only the animation
        // advances.
        if (cooldown > 0) {
            cooldown -= delta;
            if (cooldown <= 0) {
                cooldown = interval;
                // facingLeft is passed as the right argument, so each shot takes the other branch
                // of fire than the previous one and the flag alternates.
                fire(0.05f, facingLeft);
                sprite.setRegion(animation.getFrame());
                return;
            }
            else {
                // Advances the animation only during its first pass, so it freezes once it has
                // looped.
                if (animation.getLoopCount() == 0)
                {
                    animation.update(delta);
                    sprite.setRegion(animation.getFrame());
                }
            }
        }
        else {
            if (animation.getLoopCount() == 0)
            {
                animation.update(delta);
                sprite.setRegion(animation.getFrame());
            }
        }

        applyPendingImpulse();

        // firing holds while the animation is past its first frame.
        if (animation.getIndex() > 0)
        {
            firing = true;
        }
        else
        {
            firing = false;
        }
    }

    public boolean isFiring()
    {
        return firing;
    }

    void fire(float secondsPerFrame, boolean right) {
        // For example, recoil 0.3 with 0.05 s per frame gives 0.3 / 0.15 = 2.
        float power = recoil / (3 * secondsPerFrame);
        if (right) {
            setFramesFull(frames, secondsPerFrame, false, true, true);
            power = -power;
            facingLeft = false;
        }
        else {
            if (burstTimer > 0) {
                setFramesFull(frames, secondsPerFrame, false, true, false);
            }
            else {
                setFramesFull(frames, secondsPerFrame, false, false, false);
                // Seeking to frame 1 makes firing true at once, before the next update.
                animation.setLoop(false, 1); // do not loop the animation
                animation.seek(1, false);
                sprite.setRegion(animation.getFrame());
                firing = true;
            }
            facingLeft = true;
        }
        // The velocity points along direction, and it is reversed in the right-hand branch.
        body.setLinearVelocity(direction.x * power,
                direction.y * power);
        // dirty tells applyPendingImpulse that a shot is waiting to be undone.
        dirty = true;
    }

    void applyPendingImpulse() {
        if (!dirty) return;
        // The division by 100 undoes the scaling used for targetX and targetY. setLinearVelocity(0, 0) then zeroes
        // what fire applied.
        if (animation.getLoopCount() > 0 || !animation.isPlaying()) {
            if (facingLeft) {
                body.setTransform(targetX / 100.0f,
                        targetY / 100.0f,
                        body.getAngle());
            }
            else {
                // In this branch the body returns to the anchor offset back by recoil along
                // direction.
                body.setTransform(targetX / 100.0f - direction.x * recoil,
                        targetY / 100.0f - direction.y * recoil,
                        body.getAngle());
            }
            body.setLinearVelocity(0, 0);
            dirty = false;
        }
    }

    public Vector2 getDirection(){
        return direction;
    }
}
