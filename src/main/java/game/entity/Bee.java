package game.entity;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.raldavik.mkenin.runner.FarmGame;

public class Bee extends PhysicsEntity
{
    float timer, period;
    Vector2 velocity;
    TextureRegion[] frames;
    boolean animated;

    public Bee( Body body, float width, float height  ) {
        super(body, width, height);
        timer = 0.0f;
        frames = TextureRegion.split(FarmGame.assets.getTexture("bee"), 64, 64)[0];
        setFrames(frames, 4 * 0.01f);

        animated = true;
    }

    @Override
    public void update( float dt ) {
        super.update(dt);
        // No patrolling while the body moves vertically
        if (Math.abs(body.getLinearVelocity().y) > 0.04f)
            return;
        // A period of 0 disables turning; each expiry reverses the velocity and gives every frame
        // flip(true, false).
        if (velocity != null && period != 0.0f) {
            if ((timer -= dt) <= 0.0f) {
                velocity.x = -velocity.x;
                velocity.y = -velocity.y;
                timer = period;
                for (int i = 0; i < frames.length; i++)
                    frames[i].flip(true, false);
            }
            if (Math.abs(body.getLinearVelocity().y) < 0.05f)
                body.setLinearVelocity(velocity);
        }
    }

    /**
     * Covers x in t seconds per leg, e.g. x = -120, t = 3 gives -40; a negative start also gives
     * every frame flip(true, false) once.
     */
    public void setVelocity( float x, float t ) {
        period = t;
        timer = t;
        velocity = new Vector2();
        if (x != 0.0f) {
            velocity.x = x / t;
            if (velocity.x < 0.0f)
                for (int i = 0; i < frames.length; i++)
                    frames[i].flip(true, false);
        }
        body.setLinearVelocity(velocity);
    }
}
