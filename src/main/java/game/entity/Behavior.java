package game.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;

/**
 * Base with no-op hooks: it reports alive, not finished, and zero half sizes unless a
 * subclass overrides these.
 */
public class Behavior
{
    protected boolean active, attractable;
    protected int id;

    protected Behavior() {
        active = false;
        // -1 means no id has been set through setId yet.
        id = -1;
        attractable = false;
    }

    public void update( float dt ) {

    }

    public void draw( SpriteBatch batch, float minX, float maxX, float minY, float maxY ) {

    }

    public void reset() {

    }

    public void setId( int id ) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public boolean isAlive() {
        return true;
    }

    public void attract( Body body ) {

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

    public boolean isAttractable() {
        return attractable;
    }

    public float getHalfHeight() {
        return 0;
    }

    public float getHalfWidth() {
        return 0;
    }
}
