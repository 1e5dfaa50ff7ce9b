/*
 * Couples a main Box2D body and a separate foot body to a Spriter-driven AnimatedActor, using a
 * factor of 100 between physics units and pixels. setGrounded reports contact changes: it locks
 * rotation on the ground, starts run or jump animations and arms a short grace timer. tick counts
 * that timer down, then returns to idle and clears jumping. tick also moves the sprite and the
 * foot under the body each frame. die deactivates the body and holds the last frame of its
 * animation.
 */
package game.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.brashmonkey.spriter.Animation;
import com.brashmonkey.spriter.Mainline;
import com.brashmonkey.spriter.Player;
import com.raldavik.mkenin.runner.FarmGame;

public class Creature
{
    /**
     * Grace countdown in seconds; setGrounded arms a landing grace only while this is 0.
     */
    protected float timer;
    protected boolean stunned, jumping;
    boolean grounded, facingLeft;
    boolean flipped, ready;
    /**
     * jumpGrace is the base grace period of 0.01 seconds that setGrounded scales.
     */
    private float jumpGrace, radius;
    protected String idleName, runName, jumpName, dieName, hurtName;
    protected Body body;
    private Body foot;
    protected AnimatedActor animator;
    Image darkBall;
    DarkBallListener listener;

    public Creature( Body body, Body foot, String animationName, int entityIndex, float radius,
                            SpriteBatch batch, boolean flip, float size )
    {
        flipped = false;
        ready = true;
        facingLeft = false;
        stunned = false;
        jumping = false;
        grounded = false;
        jumpGrace = 0.01f;
        timer = 0.0f;
        this.body = body;
        this.foot = foot;
        this.radius = radius;
        animator = new AnimatedActor(animationName, entityIndex, radius, batch);
        animator.setScale(size);
        // The pixel position is the body position times 100, lowered by radius, e.g. body (1.5,
        // 2.0) with radius 20 gives (150, 180).
        animator.setPosition(body.getPosition().x * 100.0f, body.getPosition().y * 100.0f - radius);
        if (flip)
            animator.flip();
        // initAnim must run before startIdle because playIdle reads idleName.
        initAnim();
        startIdle();
        facingLeft = false;
        animator.reset();
    }

    public void step( World world, Array<Behavior> behaviors, FarmGame game) {
        throw null;
    }

    private void updateDarkBall() {
    }

    public boolean isFacingLeft() {
        return facingLeft;
    }

    public void render( SpriteBatch batch) {
        if (animator != null)
            animator.flush();
    }

    public void update( float dt ) {
        throw null;
    }

    public void onHit() {
        throw null;
    }

    public void dispose() {
        throw null;
    }

    /**
     * While timer runs, the body gets setAngularVelocity(0.0) every tick; on expiry idle resumes unless stunned,
     * and jumping always clears.
     */
    public void tick( float dt ) {
        if (timer > 0.0f) {
            if ((timer -= dt) <= 0.0f) {
                timer = 0.0f;
                if (!stunned) {
                    playIdle();
                    if (grounded && body != null)
                    {
                        body.setAngularVelocity(0.0f);
                        // Only the first velocity component is zeroed; the second is kept from
                        // body.getLinearVelocity().
                        body.setLinearVelocity(0.0f, body.getLinearVelocity().y);
                    }
                }
                jumping = false;
            } else
                body.setAngularVelocity(0.0f);
        } else if (!stunned && !jumping && grounded && body != null)
            body.setAngularVelocity(0.0f);

        // rotateDeg(0) and nor() always give (0, 1), so the sprite keeps the body's x and sits
        // 0.95 * radius lower; e.g. body (1, 2) with radius 20 gives (100, 181).
        Vector2 heading = new Vector2(0.0f, radius).rotateDeg(0.0f).nor();
        if (body != null && animator.sprite != null && foot != null)
        {
            // Keep the animation and the foot body under the main body
            animator.sprite.setPosition(body.getPosition().x * 100.0f - heading.x * radius, body.getPosition().y * 100.0f - heading.y * radius * 0.95f);
            animator.reset();
            // The foot is offset by radius / 100 to undo the 100 scale, e.g. radius 20 gives 0.2,
            // with the angle reset to 0.
            foot.setTransform(body.getPosition().x, body.getPosition().y - radius / 100.0f, 0.0f);
            updateDarkBall();
        }
    }

    public void attachDarkBall( FarmGame game, DarkBallListener listener ) {
        darkBall = new Image(game.getTexture("darkBall"));
        // The image is 5 * radius wide and 0.8 * radius tall, e.g. radius 20 gives 100 by 16.
        darkBall.setSize(5.0f * radius, 8.0f * (radius / 10.0f));
        darkBall.setOrigin(Align.bottom);
        this.listener = listener;
        updateDarkBall();
    }

    void initAnim() {
        idleName = "idle";
        runName = "run";
        jumpName = "jump";
        dieName = "die";
        hurtName = "hurt";
    }

    void startIdle() {
        playIdle();
    }

    public void land() {
        throw null;
    }

    public boolean isDead() {
        throw null;
    }

    /**
     * onGround is stored as the grounded state; leftGround only chooses the animation and marks
     * the creature as jumping.
     */
    public void setGrounded( boolean leftGround, boolean onGround ) {
        grounded = onGround;
        // Rotation is locked only while grounded, so the body can spin in the air.
        body.setFixedRotation(onGround);
        if (!stunned) {
            if (grounded && body.getAngularVelocity() != 0.0f)
            {
                // Landing while spinning arms the short grace and stops the spin and horizontal
                // motion.
                timer = jumpGrace / 2.0f;
                body.setAngularVelocity(0.0f);
                body.setLinearVelocity(0.0f, body.getLinearVelocity().y);
            }
            if (leftGround)
            {
                // The first call that leaves the ground plays the run animation; only later calls
                // while already jumping play the jump animation.
                if (!jumping)
                    startRun();
                else
                    startJump();
                jumping = true;
                // Clearing the timer lets a later landing call pass the timer == 0 check.
                timer = 0.0f;
            }
            else if (jumping && timer == 0.0f) {
                body.setAngularVelocity(0.0f);
                body.setLinearVelocity(0.0f, body.getLinearVelocity().y);
                if (onGround)
                {
                    // Below 4 the grace is jumpGrace / 2 (0.005); faster, it is jumpGrace (0.01)
                    // on the ground or jumpGrace * 2 (0.02) elsewhere.
                    if (Math.abs(body.getLinearVelocity().x) < 4.0f)
                        timer = jumpGrace / 2.0f;
                    else
                        timer = jumpGrace;
                }
                else
                {
                    if (Math.abs(body.getLinearVelocity().x) < 4.0f)
                        timer = jumpGrace / 2.0f;
                    else
                        timer = jumpGrace * 2.0f;
                }
            }

        }
    }

    public Body getBody() {
        return body;
    }

    public Body getFoot() {
        return foot;
    }

    public float getRadius() {
        return radius;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public boolean isStunned() {
        return stunned;
    }

    public boolean isJumping() {
        return jumping;
    }

    void startJump() {
        throw null;
    }

    void startRun() {
        throw null;
    }

    void playAnim( String name, int index, boolean once ) {
        if (animator != null)
            animator.setAnimation(name, index, once);
    }

    void playBlend( String firstName, int index, boolean firstOnce, String nextName, int nextIndex, boolean nextOnce, float blendTime) {
        if (animator != null)
            animator.setAnimations(firstName, index, firstOnce, nextName, nextIndex, nextOnce, blendTime);
    }

    void playIdle() {
        playAnim(idleName, 15, true);
    }

    public void hurt() {
        // Clearing listeners first keeps a listener added by die from fixing the hurt animation's
        // time.
        animator.getRenderable().removeAllListeners();
        playAnim(hurtName, 20, false);
    }

    public void spawn() {
        throw null;
    }

    public void updateAnim() {
        // Only a stunned creature changes animation here: idle when not jumping, run unless run is
        // already playing; the stun then clears.
        if (stunned)
        {
            if (!jumping)
                playIdle();
            else if (!animator.sprite.getAnimation().name.equals(runName))
                startRun();
            stunned = false;
        }
    }

    /**
     * sprite.flipX() is called only when facingLeft actually changes, so repeated calls with the same
     * value do nothing.
     */
    public void setFacingLeft( boolean value) {
        if (value)
        {
            if (!facingLeft)
            {
                animator.sprite.flipX();
                facingLeft = true;
            }

        }
        else if (facingLeft)
        {
            animator.sprite.flipX();
            facingLeft = false;
        }
    }

    public void die() {
        // The inactive body stops taking part in the simulation.
        body.setActive(false);
        animator.getRenderable().removeAllListeners();
        playAnim(dieName, 10, false);
        // The listener starts holding once getTime() passes 85% of the length, e.g. with length 2.0
        // the hold begins after 1.7.
        animator.getRenderable().addListener(new Player.PlayerListener() {

            @Override
            public void preProcess(Player entry) {
                // Hold the last frame once the animation is nearly over
                if (entry.getTime() > entry.getAnimation().length * 0.85f)
                {
                    // The listener removes itself before the jump to the end, so it runs at most
                    // once.
                    animator.getRenderable().removeAllListeners();
                    animator.getRenderable().setTime(entry.getAnimation().length);
                }
            }

            @Override
            public void postProcess(Player entry) {

            }

            @Override
            public void animationFinished(Animation event) {

            }

            @Override
            public void animationChanged(Animation from, Animation to) {

            }

            @Override
            public void mainlineKeyChanged(Mainline.Key from, Mainline.Key to) {

            }
        });
    }
}
