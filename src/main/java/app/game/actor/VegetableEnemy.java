/*
 * Shared logic for vegetable enemies. onInit picks animation names through initAnimations, builds
 * the animator from typeName and variant, and starts in walk, inert or idle depending on velocity
 * and the stay and dormant flags. A dormant enemy wakes when the player comes near, plays its wake
 * animation and then waits a short wakeDelay. Otherwise detectsTarget latches stuck and clears
 * halted when the player stands in front within range. update counts wakeDelay and then turnDelay
 * down, and when turnDelay expires it resumes walking and faces along velocity. syncAnimator
 * replaces the base version with a sideways offset that depends on facing.
 */
package app.game.actor;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.brashmonkey.spriter.Animation;
import com.brashmonkey.spriter.Mainline;
import com.brashmonkey.spriter.Player;
import game.entity.Behavior;

public abstract class VegetableEnemy extends PhysicsActor {
    /**
     * stay keeps the enemy halted from onInit, and dormant forces stay. flipPending requests a
     * single animator flip, and groundOffsetSmall selects the 0.1 or 0.5 sideways offset.
     */
    public boolean stay = false, flipPending = false, groundOffsetSmall = true,
            dormant = false;
    /**
     * Countdowns in update's time units. While wakeDelay is positive, it blocks both the turnDelay
     * countdown and detection.
     */
    float turnDelay = 0, wakeDelay = 0;
    /**
     * variant is the entity index passed to createAnimator.
     */
    int frameRate, wakeFrameRate, variant = 0;
    String idleAnim, walkAnim, inertAnim, wakeAnim;
    private boolean waking = false;

    public VegetableEnemy(Body b, float width, float height) {
        super(b, width, height);

        active = true;
    }

    abstract String typeName();

    void wakeIfNear(Body player) {
        // The waking guard stops the wake animation from restarting each frame while in range (3
        // on .y, 6 on .x).
        if (!waking && Math.abs(body.getPosition().y - player.getPosition().y) < 3f &&
                Math.abs(body.getPosition().x - player.getPosition().x) < 6f) {
            startWakeUp();
        }
    }

    protected void initAnimations() {
        inertAnim = "inert";
        wakeAnim = "wake_up";
        idleAnim = "idle";
        walkAnim = "walk";
        frameRate = 10;
        wakeFrameRate = 18;

        // Reads velocity, so it must run after launch sets it. Example: startPatrol(5, 2) gives
        // velocity.x 2.5, choosing "run".
        if (Math.abs(velocity.x) > 2.3f) {
            walkAnim = "run";
        } else if (Math.abs(velocity.x) > 1.6f) {
            frameRate = 13;
        }
    }

    public void startPatrol(float moveX, float period, SpriteBatch batch) {
        // The second launch argument is 0, so only velocity.x can be non-zero.
        super.launch(moveX, 0, period, batch);
        diagonal = false;
    }

    /**
     * The listener polls on each animator update. Past 95% of the wake animation, it clears
     * dormant, starts a 0.01 wakeDelay and switches to idle.
     */
    void startWakeUp() {
        waking = true;
        playAnimation(wakeAnim, wakeFrameRate, false);

        animator.removeAllListeners();
        animator.addListener(new Player.PlayerListener() {
            @Override
            public void animationFinished(Animation anim) {
            }

            @Override
            public void preProcess(Player anim) {
                if (anim.getTime() > anim.getAnimation().length * 0.95f) {
                    // Clearing waking lets wakeIfNear trigger again if dormant is ever set back.
                    waking = false;
                    dormant = false;
                    wakeDelay = 0.01f;
                    anim.removeAllListeners();
                    playAnimation(idleAnim, frameRate, true);
                }
            }

            @Override
            public void postProcess(Player anim) {

            }

            @Override
            public void animationChanged(Animation prev, Animation current) {

            }

            @Override
            public void mainlineKeyChanged(Mainline.Key prev, Mainline.Key current) {

            }
        });
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);

        // The early return also pauses the turnDelay countdown until wakeDelay has run out.
        if (wakeDelay > 0) {
            wakeDelay -= deltaTime;
            return;
        }

        if (turnDelay > 0) {
            turnDelay -= deltaTime;

            // Acts only on the frame turnDelay crosses zero; clears halted and makes facingLeft
            // match the sign of velocity.x.
            if (turnDelay <= 0) {
                if (velocity.x != 0 && switchTimer > 0) {
                    if (halted) {
                        halted = false;
                        animator.removeAllListeners();
                        playAnimation(walkAnim, frameRate, true);

                        // Example: velocity.x 2 while facingLeft flips once so the enemy faces
                        // right.
                        if ((velocity.x > 0 && facingLeft) || velocity.x < 0 && !facingLeft) {
                            animator.flipX();
                            facingLeft = !facingLeft;
                        }
                    }
                }
            }
        }
    }

    @Override
    void onInit(SpriteBatch batch) {
        // initAnimations runs first because createAnimator and the playAnimation calls below use
        // the names it sets.
        initAnimations();
        createAnimator(batch, typeName(), true, variant);

        if (dormant) {
            stay = true;
        }

        if (velocity.x != 0 && !stay) {
            playAnimation(walkAnim, frameRate, true);
        } else if (dormant) {
            playAnimation(inertAnim, frameRate, true);
        } else {
            playAnimation(idleAnim, frameRate, true);
        }

        // Scale ties the animation's size to the body's half-width: halfWidth 400 gives 0.5.
        animator.setScale(halfWidth / 800f);

        // halted true makes PhysicsActor.update skip updateMotion.
        if (stay) {
            halted = true;
        }
    }

    @Override
    public boolean detectsTarget(Body body2, World world, Array<Behavior> actors) {
        // A dormant enemy always reports detection and may start waking.
        if (dormant) {
            wakeIfNear(body2);
            return true;
        }

        // Right after waking, detection is suppressed until wakeDelay runs out.
        if (wakeDelay > 0) {
            return false;
        }

        if (Math.abs(body.getPosition().y - body2.getPosition().y) < 0.8f) {
            if (Math.abs(body.getPosition().x - body2.getPosition().x) < 5f) {
                if ((body2.getPosition().x < body.getPosition().x && facingLeft) ||
                        (body2.getPosition().x > body.getPosition().x && !facingLeft)) {

                    // The first sighting latches stuck. If the enemy was halted with a patrol
                    // velocity, it switches back to the walk animation.
                    if (!stuck) {
                        if (halted && velocity.x != 0 && switchTimer != 0) {
                            animator.removeAllListeners();
                            playAnimation(walkAnim, frameRate, true);
                        }

                        stuck = true;
                        halted = false;
                    }

                    // Keeps returning true every call while the player stays in front, even after
                    // stuck is set.
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void syncAnimator(float deltaTime) {
        // Unlike the base version, this positions the sprite even while inert.
        if (animator != null) {
            if (flipPending) {
                animator.flip(true, false);
            }

            // Cleared on every call, so a request flips the animator exactly once.
            flipPending = false;

            // Example: halfWidth 100 facing left gives +10 pixels with groundOffsetSmall and +50
            // without; facing right gives the negative values.
            float offsetX = !groundOffsetSmall ? (facingLeft ? halfWidth * 0.5f :
                    -halfWidth * 0.5f) :
                (facingLeft ? halfWidth * 0.1f : -halfWidth * 0.1f);

            animator.setPosition(body.getPosition().x * 100f + (offsetX),
                    (body.getPosition().y * 100f) - halfHeight);

            animator.update();
        }
    }
}
