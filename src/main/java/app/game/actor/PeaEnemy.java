package app.game.actor;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;

import com.raldavik.mkenin.runner.FarmGame;

import game.entity.Behavior;

import l5.n_2;
import l5.o_2;

import n1.j_2;

public class PeaEnemy extends VegetableEnemy {
    public float cooldownTime = 2f;
    public float throwRange = 8;
    float cooldownTimer = 0;
    boolean aimed = false, readyToShoot = false, windupDone = false;

    public boolean canThrow = false;
    boolean holding = false;

    public PeaEnemy(Body b, float width, float height) {
        super(b, width, height);
    }

    @Override
    protected void initAnimations() {
        // Does not call super, so inertAnim, wakeAnim and wakeFrameRate stay unset and speed never
        // selects "run".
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
        // Keeps counting below zero; think starts a throw once it is at or under zero.
        cooldownTimer -= deltaTime;
    }

    void fireProjectile(World world, f2.a_2<Behavior> actors) {
        BodyDef bd2 = new BodyDef();
        z1.c_2 fdef = new z1.c_2();
        bd2.a = BodyDef.BodyType.DynamicBody;

        // Precedence adds the halfHeight term only on the right-facing side. Division by 100
        // matches the x100 scale used in syncAnimator.
        bd2.b.l(body.l().b + (facingLeft ? -0.7f : 0.7f + halfHeight / 2.7f / 100f),
                body.l().c + (halfHeight / 2f) / 100f);

        Shape shape = new CircleShape();
        // Example: halfHeight 54 gives radius 0.2.
        shape.b(((halfHeight) / 2.7f) / 100f);
        fdef.a = shape;
        fdef.f.a = 256;
        fdef.d = 0.1f;

        Body b = world.b(bd2);
        b.c(fdef).e("ammo");
        b.v(true);
        b.u(facingLeft ? 10 : -10);
        // With throwRange 8 the first argument is 5.33, negative when facing left.
        b.z(facingLeft ? -throwRange / 1.5f : throwRange / 1.5f, 1);
        b.y(((0.14f)));
        b.w(true);
        shape.a();

        j_2 splatRegion = new j_2(FarmGame.assets.getTexture("peaSplat"));

        PeaProjectile pea = new PeaProjectile(b, (halfHeight / 2.7f),
                (halfHeight / 2.7f), splatRegion);
        pea.projectile = true;

        actors.c(pea);
        b.D(pea);
    }

    void releasePea() {
        playAnimation("remove_pea", 25, false);

        animator.b();
        animator.a(new o_2.d_2() {
            @Override
            public void c(l5.a_2 anim) {
            }

            @Override
            public void a(o_2 anim) {
                // Fires once anim.m() passes 95% of anim.i().f; setting aimed routes detectsTarget
                // to its turn-only branch.
                if (anim.m() > anim.i().f * 0.95f) {
                    anim.b();
                    holding = false;
                    attacking = false;
                    playAnimation(idleAnim, frameRate, true);
                    aimed = true;
                }
            }

            @Override
            public void b(o_2 anim) {

            }

            @Override
            public void d(l5.a_2 prev, l5.a_2 current) {

            }

            @Override
            public void e(n_2.a_2 prev, n_2.a_2 current) { }
        });
    }

    @Override
    public void think(World world, f2.a_2<Behavior> actors) {
        // Reset on every call, so the turn countdown in VegetableEnemy.update only expires if
        // think stops being called for 10 units.
        turnDelay = 10f;

        if (!stuck && canThrow) {
            idleAnim = "idle_holding_pea";
            walkAnim = "walk_holding_pea";

            holding = true;
            attacking = true;

            releasePea();

            // Setting stuck keeps this branch from running again.
            stuck = true;
            halted = true;

        } else if (!attacking && cooldownTimer <= 0 && !inert) {

            playAnimation("throw_pea", 25, false);
            FarmGame.playSoundByName("changescreen");
            aimed = false;

            // Restarted when a throw begins, so throws start at least cooldownTime (2) apart.
            cooldownTimer = cooldownTime;
            windupDone = false;

            halted = true;
            attacking = true;

            animator.b();
            animator.a(new o_2.d_2() {
                @Override
                public void c(l5.a_2 anim) {

                }

                @Override
                public void a(o_2 anim) {
                    // Two phases: past 55% the pea is armed for detectsTarget to fire; past 95%
                    // releasePea runs.
                    if (!windupDone) {
                        if (anim.m() > anim.i().f * 0.55f) {
                            readyToShoot = true;
                            attacking = false;
                            holding = true;

                            windupDone = true;
                        }
                    } else {
                        if (anim.m() > anim.i().f * 0.95f) {
                            anim.b();
                            releasePea();
                        }

                    }
                }

                @Override
                public void b(o_2 anim) {

                }

                @Override
                public void d(l5.a_2 prev, l5.a_2 current) {

                }

                @Override
                public void e(n_2.a_2 prev, n_2.a_2 current) { }
            });
        }
    }

    @Override
    public boolean detectsTarget(Body playerBody, World world, f2.a_2<Behavior> actors) {
        if (!inert && canThrow) {
            // A shot is consumed once: fired here and cleared, then false is returned.
            if (readyToShoot) {
                fireProjectile(world, actors);
                readyToShoot = false;

                return false;
            } else {
                // Detects when .c differs by under 0.8, .b by under throwRange, and the player
                // lies on the facing side.
                if (Math.abs(body.l().c - playerBody.l().c) < 0.8f &&
                        Math.abs(body.l().b - playerBody.l().b) < throwRange) {
                    if (playerBody.l().b < body.l().b && facingLeft) {
                        return true;
                    } else if (playerBody.l().b > body.l().b && !facingLeft) {
                        return true;
                    }
                }

                // The first pass turns toward the player and restarts idle; setting aimed makes
                // later calls use only the turn-only branch.
                if (halted && !aimed && !attacking && !holding) {
                    if (Math.abs(body.l().c - playerBody.l().c) < 1.2f) {
                        if (playerBody.l().b < body.l().b && !facingLeft) {
                            facingLeft = true;
                            animator.e();
                        }
                        if (playerBody.l().b > body.l().b && facingLeft) {
                            facingLeft = false;
                            animator.e();
                        }
                    }

                    animator.b();
                    playAnimation(idleAnim, frameRate, true);
                    aimed = true;
                    attacking = false;
                } else if (aimed && halted) {
                    if (Math.abs(body.l().c - playerBody.l().c) < 1.2f) {
                        if (playerBody.l().b < body.l().b && !facingLeft) {
                            facingLeft = true;
                            animator.e();
                        }
                        if (playerBody.l().b > body.l().b && facingLeft) {
                            facingLeft = false;
                            animator.e();
                        }
                    }
                }
            }
        }

        return false;
    }
}
