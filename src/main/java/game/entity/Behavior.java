package game.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;

/**
 * Base with no-op hooks: it reports alive, not finished, and zero friction and bounce unless a
 * subclass overrides these.
 */
public class Behavior
{
    protected boolean active, paused;
    protected int type;

    protected Behavior() {
        active = false;
        // -1 means no type has been set through setType yet.
        type = -1;
        paused = false;
    }

    public void update( float dt ) {

    }

    public void draw( SpriteBatch batch, float minX, float maxX, float minY, float maxY ) {

    }

    public void reset() {

    }

    public void setType( int id ) {
        type = id;
    }

    public int getType() {
        return type;
    }

    public boolean isAlive() {
        return true;
    }

    public void bind( Body body ) {

    }

    public boolean contains( Body body ) {
        return false;
    }

    public boolean isActive() {
        return active;
    }


    public boolean isFinished() {
        return false;
    }

    public boolean isPaused() {
        return paused;
    }

    public float getFriction() {
        return 0;
    }

    public float getBounce() {
        return 0;
    }
}
