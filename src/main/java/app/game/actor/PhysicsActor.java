package app.game.actor;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;

import com.raldavik.mkenin.runner.FarmGame;

import game.core.AssetLoader;
import game.entity.Behavior;
import game.entity.PhysicsEntity;

import l5.o_2;

import n1.h_2;

import u1.m_2;

public class PhysicsActor extends PhysicsEntity {
    m_2 velocity;
    float walkPeriod, startX, startY, switchTimer = 0;
    boolean frozen = false, halted = false, attacking = false, stuck = false, diagonal;
    public boolean facingLeft = true, turnOnBlock = false,
            effectVisible = true, inert = false;
    public int drawLayer = 1;

    o_2 animator;
    i5.a_2 effect;
    o1.o_2 resources;

    public PhysicsActor(Body b, float width, float height) {
        super(b, width, height);
    }

    /**
     * Needs velocity from launch. Facing follows the sign of velocity.b; zero leaves facingLeft
     * unchanged.
     */
    void createAnimator(h_2 batch, String name, boolean flip, int entityIndex) {
        resources = new o1.o_2();
        AssetLoader.CachedAnimation sheet = FarmGame.assets.getAnimation(name);

        effect = new i5.a_2(sheet.player, batch, resources);
        animator = new o_2(sheet.frames.c(entityIndex));

        // With flip, positive velocity.b toggles the animator; without it, negative does.
        if (flip && velocity.b > 0) {
            animator.e();
            facingLeft = false;
        } else if (flip && velocity.b < 0) {
            facingLeft = true;
        } else if (!flip && velocity.b < 0) {
            animator.e();
            facingLeft = true;
        } else if (!flip && velocity.b > 0) {
            facingLeft = false;
        }
    }

    /**
     * No-op until createAnimator has run.
     */
    void playAnimation(String animationName, int frameRate, boolean looping) {
        if (animator != null) {
            animator.y = looping;
            animator.q(animationName);
            animator.d = frameRate;
        }
    }

    void onInit(h_2 batch) {

    }

    public void launch(float moveX, float moveY, float period,
                             h_2 batch) {
        walkPeriod = period;
        switchTimer = period;
        velocity = new m_2();

        // Zero period zeroes both inputs so the divisions below never run.
        if (period == 0) {
            moveX = 0;
            moveY = 0;
        }

        startX = moveX;
        startY = moveY;

        if (moveX != 0) {
            // Distance per period: launch(3, 0, 1.5) gives velocity.b 2 and reverses every 1.5.
            velocity.b = moveX / period;
        }

        if (moveY != 0) {
            velocity.c = moveY / period;
            diagonal = true;
        }

        body.A(velocity);

        // Velocity is set first because onInit reads it; syncAnimator(0) positions the sprite
        // immediately.
        onInit(batch);
        syncAnimator(0);
    }

    public void flip() {
        facingLeft = !facingLeft;
        animator.e();
    }

    public void syncAnimator(float deltaTime) {
        if (animator != null) {
            if (!inert) {
                animator.t(body.l().b * 100f,
                        (body.l().c * 100f) - halfHeight);
            }

            animator.w();
        }
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);

        // No patrol when never launched, halted, or inert; the first body.z argument is forced to
        // 0.
        if (velocity == null || halted || inert) {
            if (!frozen) {
                syncAnimator(deltaTime);
            }

            if (!inert) {
                if (!diagonal) {
                    body.z(0, body.h().c);
                } else {
                    body.z(0, 0);
                }
            }

            return;
        }

        updateMotion(deltaTime);
    }

    void updateMotion(float deltaTime) {
        if (velocity.b != 0 || velocity.c != 0) {
            // The timer pauses only while both turnOnBlock and stuck hold.
            if (!turnOnBlock || !stuck) {
                switchTimer -= deltaTime;
                if (switchTimer <= 0) {
                    // Reverses both components and restarts the timer, so the actor paces back and
                    // forth each walkPeriod.
                    velocity.b = -velocity.b;
                    velocity.c = -velocity.c;
                    switchTimer = walkPeriod;

                    if (velocity.b != 0) {
                        animator.e();
                        facingLeft = velocity.b < 0;
                    }
                }
            }

            body.e();

            boolean isSingleWayPoint = !diagonal;

            if (isSingleWayPoint) {
                body.z(velocity.b, body.h().c);
            } else {
                body.A(velocity);
            }
        }

        syncAnimator(deltaTime);
    }

    public boolean detectsTarget(Body body, World world, f2.a_2<Behavior> actors) {
        // Base detection window: under 0.8 on .c, under 2 on .b, target on the facing side.
        if (Math.abs(this.body.l().c - body.l().c) < 0.8f &&
                Math.abs(this.body.l().b - body.l().b) < 2f) {
            if (body.l().b < this.body.l().b && facingLeft) {
                return true;
            } else if (body.l().b > this.body.l().b && !facingLeft) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void draw(h_2 batch, float left, float right, float bottom, float top) {
        // effect is null until createAnimator runs.
        if (effect != null && effectVisible) {
            effect.b(animator);
        }
    }

    @Override
    public void reset() {
        // resources exists only after createAnimator.
        if (resources != null) {
            resources.dispose();
        }
    }

    public void think(World world, f2.a_2<Behavior> actors) {
        
    }
}
