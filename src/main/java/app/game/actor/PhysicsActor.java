/*
 * Base for Box2D-bodied actors drawn by a Spriter animator. launch sets a back-and-forth patrol
 * velocity, calls the onInit hook and syncs the animator once. update then either holds the body
 * still (when halted, inert or never launched) or runs updateMotion, which reverses velocity every
 * walkPeriod and flips the animator to match. Subclasses build the animator in onInit through
 * createAnimator, and override think and detectsTarget for behavior. The flags halted, stuck,
 * attacking and inert are shared with subclasses, which set them to gate movement. reset disposes
 * the shape renderer created with the animator.
 */
package app.game.actor;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.brashmonkey.spriter.LibGdxDrawer;
import com.brashmonkey.spriter.Player;
import com.raldavik.mkenin.runner.FarmGame;

import game.core.AssetLoader;
import game.entity.Behavior;
import game.entity.PhysicsEntity;

public class PhysicsActor extends PhysicsEntity {
    /**
     * Null until launch; update treats null as an actor that was never launched and does not
     * patrol.
     */
    Vector2 velocity;
    /**
     * switchTimer counts down to the next reversal and is refilled from walkPeriod; startX and
     * startY keep launch's inputs after the zero-period check.
     */
    float walkPeriod, startX, startY, switchTimer = 0;
    boolean frozen = false, halted = false, attacking = false, stuck = false, diagonal;
    public boolean facingLeft = true, turnOnBlock = false,
            effectVisible = true, inert = false;
    public int drawLayer = 1;

    Player animator;
    LibGdxDrawer effect;
    /**
     * Created together with the animator and disposed in reset.
     */
    ShapeRenderer resources;

    public PhysicsActor(Body b, float width, float height) {
        super(b, width, height);
    }

    /**
     * Needs velocity from launch. Facing follows the sign of velocity.x; zero leaves facingLeft
     * unchanged.
     */
    void createAnimator(SpriteBatch batch, String name, boolean flip, int entityIndex) {
        resources = new ShapeRenderer();
        // Looks up the named animation in the shared asset cache; entityIndex chooses which entity
        // of its data the player runs.
        AssetLoader.CachedAnimation sheet = FarmGame.assets.getAnimation(name);

        effect = new LibGdxDrawer(sheet.loader, batch, resources);
        animator = new Player(sheet.data.getEntity(entityIndex));

        // With flip, positive velocity.x toggles the animator; without it, negative does.
        if (flip && velocity.x > 0) {
            animator.flipX();
            facingLeft = false;
        } else if (flip && velocity.x < 0) {
            facingLeft = true;
        } else if (!flip && velocity.x < 0) {
            animator.flipX();
            facingLeft = true;
        } else if (!flip && velocity.x > 0) {
            facingLeft = false;
        }
    }

    /**
     * Does nothing until createAnimator has run. speed is set straight from frameRate.
     */
    void playAnimation(String animationName, int frameRate, boolean looping) {
        if (animator != null) {
            animator.looping = looping;
            animator.setAnimation(animationName);
            animator.speed = frameRate;
        }
    }

    void onInit(SpriteBatch batch) {

    }

    public void launch(float moveX, float moveY, float period,
                             SpriteBatch batch) {
        walkPeriod = period;
        switchTimer = period;
        velocity = new Vector2();

        // Zero period zeroes both inputs so the divisions below never run.
        if (period == 0) {
            moveX = 0;
            moveY = 0;
        }

        startX = moveX;
        startY = moveY;

        if (moveX != 0) {
            // Distance per period: launch(3, 0, 1.5) gives velocity.x 2 and reverses every 1.5.
            velocity.x = moveX / period;
        }

        if (moveY != 0) {
            velocity.y = moveY / period;
            // diagonal makes update and updateMotion drive both axes instead of keeping the body's
            // own vertical velocity.
            diagonal = true;
        }

        body.setLinearVelocity(velocity);

        // onInit runs after velocity is set, so subclass code there can read it; the syncAnimator
        // call follows so the first frame is already positioned.
        onInit(batch);
        syncAnimator(0);
    }

    /**
     * Requires the animator to exist.
     */
    public void flip() {
        facingLeft = !facingLeft;
        animator.flipX();
    }

    /**
     * Converts body meters to pixels by a factor of 100 and lowers the sprite by halfHeight. While
     * inert, the position is left unchanged but the animation still advances.
     */
    public void syncAnimator(float deltaTime) {
        if (animator != null) {
            if (!inert) {
                animator.setPosition(body.getPosition().x * 100f,
                        (body.getPosition().y * 100f) - halfHeight);
            }

            animator.update();
        }
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);

        // No patrol when never launched, halted, or inert; the first body.z argument is forced to
        // 0.
        if (velocity == null || halted || inert) {
            // frozen suppresses animation updates only in this held branch; updateMotion always
            // syncs.
            if (!frozen) {
                syncAnimator(deltaTime);
            }

            if (!inert) {
                // Non-diagonal actors keep their vertical velocity so gravity still acts, while
                // diagonal ones are pinned on both axes. Inert actors are left untouched.
                if (!diagonal) {
                    body.setLinearVelocity(0, body.getLinearVelocity().y);
                } else {
                    body.setLinearVelocity(0, 0);
                }
            }

            return;
        }

        updateMotion(deltaTime);
    }

    /**
     * Example: walkPeriod 1.5 and steps of 0.5 reach zero after three steps, so velocity reverses
     * and the timer refills to 1.5.
     */
    void updateMotion(float deltaTime) {
        if (velocity.x != 0 || velocity.y != 0) {
            // The timer pauses only when turnOnBlock and stuck are both true.
            if (!turnOnBlock || !stuck) {
                switchTimer -= deltaTime;
                if (switchTimer <= 0) {
                    velocity.x = -velocity.x;
                    velocity.y = -velocity.y;
                    switchTimer = walkPeriod;

                    if (velocity.x != 0) {
                        animator.flipX();
                        // After a reversal, facing follows the new sign of velocity.x; pure
                        // vertical movers never flip.
                        facingLeft = velocity.x < 0;
                    }
                }
            }

            body.getAngularVelocity();

            boolean isSingleWayPoint = !diagonal;

            if (isSingleWayPoint) {
                body.setLinearVelocity(velocity.x, body.getLinearVelocity().y);
            } else {
                body.setLinearVelocity(velocity);
            }
        }

        syncAnimator(deltaTime);
    }

    /**
     * The parameter shadows the field, so this.body is the actor and body is the target.
     */
    public boolean detectsTarget(Body body, World world, Array<Behavior> actors) {
        // Base detection window: under 0.8 on .y, under 2 on .x, target on the facing side.
        if (Math.abs(this.body.getPosition().y - body.getPosition().y) < 0.8f &&
                Math.abs(this.body.getPosition().x - body.getPosition().x) < 2f) {
            if (body.getPosition().x < this.body.getPosition().x && facingLeft) {
                return true;
            } else if (body.getPosition().x > this.body.getPosition().x && !facingLeft) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void draw(SpriteBatch batch, float left, float right, float bottom, float top) {
        // effectVisible hides the animation without discarding the animator.
        if (effect != null && effectVisible) {
            effect.draw(animator);
        }
    }

    @Override
    public void reset() {
        // resources is set only in createAnimator, so an actor that was never animated has nothing
        // to dispose.
        if (resources != null) {
            resources.dispose();
        }
    }

    public void think(World world, Array<Behavior> actors) {
        
    }
}
