/*
 * Drives the farmer's animation and attack on top of Creature. play switches animation only when
 * the name changes, so repeated per-frame calls don't restart the current one. attack sets a
 * quarter-second timer. The next step creates a kinematic sensor body tagged "fork", and every
 * step places it beside the body on the facing side until the timer runs out and dispose destroys
 * it. Ground state comes from the GameContactListener handed to attach and stays false until
 * attach is called.
 */
package game.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.raldavik.mkenin.runner.FarmGame;

import game.core.GameContactListener;

/**
 * The farmer: a rolling head body with the foot sensor under it ("farmer" animation). attack()
 * swings a short-lived "fork" sensor in front of him, which kills enemies it touches.
 */
public class Player extends Creature {
    GameContactListener contacts;
    World world;
    Body fork;
    /**
     * Seconds of attack left. Each step takes 1/60 off, whatever the real frame time, so 0.25
     * lasts about 15 steps.
     */
    float attackTime = 0;
    /**
     * Name last passed to play. The empty string matches no animation name, so the next play
     * always starts.
     */
    String currentAnimation = "";

    public Player(Body head, Body foot, int radius, SpriteBatch batch) {
        super(head, foot, "farmer", 0, radius, batch, false, radius * 4);
    }

    public void attach(FarmGame game, GameContactListener contacts) {
        this.contacts = contacts;
    }

    void play(String name, boolean loop) {
        if (!currentAnimation.equals(name)) {
            currentAnimation = name;
            playAnim(name, 15, loop);
        }
    }

    /**
     * Per-frame step before the world step: hands the foot sensor's ground contact on and keeps
     * the fork in front of the farmer while an attack lasts.
     */
    @Override
    public void step(World world, Array<Behavior> behaviors, FarmGame game) {
        // Kept for dispose, which takes no world parameter.
        this.world = world;
        // the foot sensor's contact: leaving the ground counts as a jump, landing brings him to rest
        if (isOnGround() != grounded) {
            setGrounded(grounded, !grounded);
        }
        if (attackTime > 0 && fork == null) {
            BodyDef def = new BodyDef();
            def.type = BodyDef.BodyType.KinematicBody;
            fork = world.createBody(def);
            CircleShape shape = new CircleShape();
            // Body sizes are pixels divided by 100, so a radius of 30 gives a fork radius of 0.36.
            // Mask 128 limits its contacts to fixtures in category 128.
            shape.setRadius(getRadius() * 1.2f / 100f);
            FixtureDef fd = new FixtureDef();
            fd.shape = shape;
            fd.isSensor = true;
            fd.filter.categoryBits = 1;
            fd.filter.maskBits = 128;
            fork.createFixture(fd).setUserData("fork");
            // The fixture keeps its own copy of the shape, so the shape can be freed here.
            shape.dispose();
        }
        if (fork != null) {
            float side = isFacingLeft() ? -1 : 1;
            // The fork sits 1.5 radii ahead of the head's centre at the same height, e.g. 0.45 to
            // the left for radius 30.
            fork.setTransform(body.getPosition().x + side * getRadius() * 1.5f / 100f, body.getPosition().y, 0);
            if ((attackTime -= 1 / 60f) <= 0) {
                dispose();
            }
        }
    }

    @Override
    public void dispose() {
        if (fork != null) {
            world.destroyBody(fork);
            fork = null;
        }
        // Clearing the timer means that a dispose in the middle of an attack also keeps the next
        // step from building a new fork.
        attackTime = 0;
    }

    public void attack() {
        attackTime = 0.25f;
        // Clearing the cached name forces play to restart runName even while it is already
        // showing. A second attack during the first resets the timer but keeps the existing fork.
        currentAnimation = "";
        play(runName, false);
    }

    public boolean canJump() {
        return isOnGround();
    }

    public boolean isOnGround() {
        // False until attach supplies the listener.
        return contacts != null && contacts.hasGround();
    }

    public void onJump() {
        jumping = true;
        startJump();
    }

    @Override
    public void land() {
        // Only a jump started through onJump returns to the idle animation here.
        if (jumping) {
            jumping = false;
            play(idleName, true);
        }
    }

    public void setAnimation(boolean moving, boolean idle) {
        if (idle) {
            play(idleName, true);
        } else if (moving && !jumping) {
            startRun();
        }
    }

    /** In the air. */
    public void updateControl(float delta) {
        startJump();
    }

    /** On the ground but still rising. */
    public void updateAir() {
        startJump();
    }

    @Override
    void startJump() {
        play(jumpName, false);
    }

    @Override
    void startRun() {
        play(runName, true);
    }
}
