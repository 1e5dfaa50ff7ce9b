/*
 * A pea-throwing vegetable enemy whose attack is a small state machine over aimed, readyToShoot,
 * windupDone, holding and attacking, advanced by animator listeners. think starts a throw once off
 * cooldown. The throw_pea listener sets readyToShoot at 55% of the animation and calls releasePea
 * past 95%. releasePea's own listener returns to idle and sets aimed. detectsTarget, while
 * canThrow holds, spawns the projectile when readyToShoot is set; otherwise it reports whether the
 * player is inside the throw window and turns the pea toward them. update counts cooldownTimer
 * down, and think refills it at the start of each throw.
 */
package app.game.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.brashmonkey.spriter.Animation;
import com.brashmonkey.spriter.Mainline;
import com.brashmonkey.spriter.Player;
import com.raldavik.mkenin.runner.FarmGame;

import game.entity.Behavior;

public class PeaEnemy extends VegetableEnemy {
    public float cooldownTime = 2f;
    /**
     * Used twice: as the horizontal detection range, and for projectile speed as throwRange / 1.5,
     * so 8 gives about 5.33.
     */
    public float throwRange = 8;
    /**
     * Keeps decreasing below zero in update; think restarts it from cooldownTime when a throw
     * begins.
     */
    float cooldownTimer = 0;
    boolean aimed = false, readyToShoot = false, windupDone = false;

    /**
     * While false, detectsTarget always returns false and think's first branch never runs.
     */
    public boolean canThrow = false;
    boolean holding = false;

    public PeaEnemy(Body b, float width, float height) {
        super(b, width, height);
    }

    /**
     * Does not call super, so inertAnim and wakeAnim stay unset and velocity never selects run or
     * a different frame rate.
     */
    @Override
    protected void initAnimations() {
        idleAnim = "idle";
        walkAnim = "walk";
        frameRate = 13;
    }

    @Override
    String typeName() {
        return "pea";
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        // Runs after the inherited update, so the cooldown counts down even while halted or
        // waiting on turnDelay.
        cooldownTimer -= deltaTime;
    }

    void fireProjectile(World world, Array<Behavior> actors) {
        BodyDef bd2 = new BodyDef();
        FixtureDef fdef = new FixtureDef();
        bd2.type = BodyDef.BodyType.DynamicBody;

        // The ternary binds as facingLeft ? -0.7 : (0.7 + halfHeight / 270). With halfHeight 54,
        // the right-facing offset is 0.9, and y rises by 54 / 200 = 0.27.
        bd2.position.set(body.getPosition().x + (facingLeft ? -0.7f : 0.7f + halfHeight / 2.7f / 100f),
                body.getPosition().y + (halfHeight / 2f) / 100f);

        Shape shape = new CircleShape();
        // Radius in meters is halfHeight / 270, so halfHeight 54 gives 0.2.
        shape.setRadius(((halfHeight) / 2.7f) / 100f);
        fdef.shape = shape;
        fdef.filter.categoryBits = 256;
        fdef.density = 0.1f;

        Body b = world.createBody(bd2);
        b.createFixture(fdef).setUserData("ammo");
        b.setAwake(true);
        b.setAngularVelocity(facingLeft ? 10 : -10);
        // Thrown forward at throwRange / 1.5 with a fixed upward speed of 1. Together with the
        // 0.14 gravity scale, this gives a long, shallow arc.
        b.setLinearVelocity(facingLeft ? -throwRange / 1.5f : throwRange / 1.5f, 1);
        b.setGravityScale(((0.14f)));
        b.setBullet(true);
        // Box2D copies the shape into the fixture when it is created, so the shape can be disposed
        // once createFixture has run.
        shape.dispose();

        TextureRegion splatRegion = new TextureRegion(FarmGame.assets.getTexture("peaSplat"));

        PeaProjectile pea = new PeaProjectile(b, (halfHeight / 2.7f),
                (halfHeight / 2.7f), splatRegion);
        pea.projectile = true;

        actors.add(pea);
        // The body's user data points to the projectile entity, while the fixture carries the
        // "ammo" tag set above.
        b.setUserData(pea);
    }

    void releasePea() {
        // Plays remove_pea once at speed 25; its listener then ends the attack and returns to the
        // idle animation.
        playAnimation("remove_pea", 25, false);

        // Clears any throw_pea listener so only this one steers the state.
        animator.removeAllListeners();
        animator.addListener(new Player.PlayerListener() {
            @Override
            public void animationFinished(Animation anim) {
            }

            @Override
            public void preProcess(Player anim) {
                // Fires once anim.getTime() passes 95% of its length; setting aimed routes detectsTarget
                // to its turn-only branch.
                if (anim.getTime() > anim.getAnimation().length * 0.95f) {
                    anim.removeAllListeners();
                    holding = false;
                    attacking = false;
                    playAnimation(idleAnim, frameRate, true);
                    aimed = true;
                }
            }

            @Override
            public void postProcess(Player anim) {

            }

            @Override
            public void animationChanged(Animation prev, Animation current) {

            }

            @Override
            public void mainlineKeyChanged(Mainline.Key prev, Mainline.Key current) { }
        });
    }

    @Override
    public void think(World world, Array<Behavior> actors) {
        // Each call restarts VegetableEnemy's turn countdown at 10, so update only clears halted
        // once think has gone that long without being called.
        turnDelay = 10f;

        // Taken once while not stuck. It switches to the holding animations and plays releasePea,
        // then stuck and halted latch so later calls reach the throw branch.
        if (!stuck && canThrow) {
            idleAnim = "idle_holding_pea";
            walkAnim = "walk_holding_pea";

            holding = true;
            attacking = true;

            releasePea();

            stuck = true;
            halted = true;

        } else if (!attacking && cooldownTimer <= 0 && !inert) {

            playAnimation("throw_pea", 25, false);
            FarmGame.playSoundByName("changescreen");
            aimed = false;

            // The cooldown restarts when the throw begins, not when the projectile leaves.
            cooldownTimer = cooldownTime;
            windupDone = false;

            halted = true;
            attacking = true;

            animator.removeAllListeners();
            animator.addListener(new Player.PlayerListener() {
                @Override
                public void animationFinished(Animation anim) {

                }

                @Override
                public void preProcess(Player anim) {
                    // Two phases on one listener. Before windupDone, crossing 55% of throw_pea
                    // arms readyToShoot. After it, crossing 95% hands over to releasePea.
                    if (!windupDone) {
                        if (anim.getTime() > anim.getAnimation().length * 0.55f) {
                            readyToShoot = true;
                            // attacking is cleared at the windup point while holding is set, which
                            // keeps detectsTarget's first turn-and-aim branch closed.
                            attacking = false;
                            holding = true;

                            windupDone = true;
                        }
                    } else {
                        if (anim.getTime() > anim.getAnimation().length * 0.95f) {
                            anim.removeAllListeners();
                            releasePea();
                        }

                    }
                }

                @Override
                public void postProcess(Player anim) {

                }

                @Override
                public void animationChanged(Animation prev, Animation current) {

                }

                @Override
                public void mainlineKeyChanged(Mainline.Key prev, Mainline.Key current) { }
            });
        }
    }

    @Override
    public boolean detectsTarget(Body playerBody, World world, Array<Behavior> actors) {
        if (!inert && canThrow) {
            // readyToShoot is consumed here, so each throw yields exactly one projectile, and this
            // call reports no detection.
            if (readyToShoot) {
                fireProjectile(world, actors);
                readyToShoot = false;

                return false;
            } else {
                // Detects when .y differs by under 0.8, .x by under throwRange, and the player
                // lies on the facing side.
                if (Math.abs(body.getPosition().y - playerBody.getPosition().y) < 0.8f &&
                        Math.abs(body.getPosition().x - playerBody.getPosition().x) < throwRange) {
                    if (playerBody.getPosition().x < body.getPosition().x && facingLeft) {
                        return true;
                    } else if (playerBody.getPosition().x > body.getPosition().x && !facingLeft) {
                        return true;
                    }
                }

                // After an attack has fully ended without aim, the pea turns toward a player
                // within 1.2 on y (wider than the 0.8 detection band), restarts idle and sets
                // aimed.
                if (halted && !aimed && !attacking && !holding) {
                    if (Math.abs(body.getPosition().y - playerBody.getPosition().y) < 1.2f) {
                        if (playerBody.getPosition().x < body.getPosition().x && !facingLeft) {
                            facingLeft = true;
                            animator.flipX();
                        }
                        if (playerBody.getPosition().x > body.getPosition().x && facingLeft) {
                            facingLeft = false;
                            animator.flipX();
                        }
                    }

                    animator.removeAllListeners();
                    playAnimation(idleAnim, frameRate, true);
                    aimed = true;
                    attacking = false;
                } else if (aimed && halted) {
                    if (Math.abs(body.getPosition().y - playerBody.getPosition().y) < 1.2f) {
                        if (playerBody.getPosition().x < body.getPosition().x && !facingLeft) {
                            facingLeft = true;
                            animator.flipX();
                        }
                        if (playerBody.getPosition().x > body.getPosition().x && facingLeft) {
                            facingLeft = false;
                            animator.flipX();
                        }
                    }
                }
            }
        }

        return false;
    }
}
