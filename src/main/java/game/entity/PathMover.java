/*
 * Moves a body by a reversing offset or along a PathPoints track, counting down a timer in update
 * like the linear mover, and also spins it. The spin is removed only when motion halts and
 * rotating is false. When connected is set, update reapplies the spin each step while moving or
 * rotating. oneWay defaults to false here, and the constructor sets moving. Legs on a path last
 * heading length / (speed * 1.28) seconds.
 */
package game.entity;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

public class PathMover extends PhysicsEntity
{
    PathPoints path;
    Vector2 velocity, offset;
    float timer, period, speed;
    boolean moving, rotating;
    public boolean oneWay, connected;
    int pathIndex, direction;


    public PathMover(Body body, float halfWidth, float halfHeight, boolean moving, boolean rotating, TextureRegion sprite ) {
        // Half sizes are scaled by 1.03 before being passed on.
        super(body, halfWidth * 1.03f, halfHeight * 1.03f);
        timer = 0.0f;
        this.moving = moving;
        this.rotating = rotating;
        oneWay = false;
        path = null;
        speed = 1.0f;
        pathIndex = 0;
        direction = 1;
        velocity = null;
        connected = false;

        // The given sprite is the only frame.
        setFrames(new TextureRegion[]{sprite}, 1);
        // The same -2 * 3.14 value is given to the body whenever the mover runs or rotates; 0 is
        // given when it halts without rotating.
        if (moving || rotating)
            body.setAngularVelocity(-3.14f * 2.0f);
    }

    // Moves the body to the current path point and heads it to the next one
    private void steerToTarget() {
        Vector2 destination, start = path.getPoint(pathIndex);
        destination = nextPathPoint();
        // Snapping to the start point each leg keeps timing error from building up over the path.
        body.setTransform(start, body.getAngle());
        Vector2 heading = new Vector2(destination.x - start.x, destination.y - start.y);
        // speed * 1.28 divides heading.len(), e.g. 2.56 at speed 1 gives a timer of 2.0.
        timer = heading.len() / (speed * 1.28f);
        velocity = heading.nor().scl(speed * 1.28f);
        if (moving) {
            body.setLinearVelocity(velocity);
        } else {
            body.setLinearVelocity(0.0f, 0.0f);
            // A halted mover keeps spinning if rotating is set.
            if (!rotating)
                body.setAngularVelocity(0.0f);
        }
    }

    @Override
    public void update( float dt ) {
        super.update(dt);
        // While stopped the timer is frozen, so toggle can resume the same leg.
        if (!moving)
            return;
        if (offset != null)
        {
            if ((timer -= dt) <= 0.0f) {
                offset.x = -offset.x;
                offset.y = -offset.y;
                timer = period;
                // With oneWay the mover halts after one period and loses its spin unless rotating
                // is set.
                if (oneWay) {
                    moving = false;
                    body.setLinearVelocity(0.0f, 0.0f);
                    if (!rotating)
                        body.setAngularVelocity(0.0f);
                } else
                    body.setLinearVelocity(offset.x, offset.y);
            }
        } else {
            if (path != null) {
                if ((timer -= dt) <= 0.0f)
                    steerToTarget();
            }
        }
        // The spin is set again here, after any velocity changes above.
        if (connected && (moving || rotating))
            body.setAngularVelocity(-3.14f * 2.0f);
    }

    public void setOffset( float x, float y, float t ) {
        period = t;
        timer = t;
        // Each component is distance over time, e.g. y = -3, t = 1.5 gives -2 per second; a zero
        // component stays 0.
        Vector2 start = offset = new Vector2();
        if (x != 0.0f)
            start.x = x / t;
        if (y != 0.0f)
            start.y = y / t;
        if (moving) {
            body.setLinearVelocity(start.x, start.y);
        }
    }

    public void followPath( PathPoints track, float velocity, int index, boolean b ) {
        offset = null;
        timer = 0.0f;
        period = 0.0f;
        body.setLinearVelocity(0.0f, 0.0f);
        // The spin is decided before steering, since steerToTarget only clears it when halted.
        if (!moving && !rotating)
            body.setAngularVelocity(0.0f);
        else
            body.setAngularVelocity(-3.14f * 2.0f);
        path = track;
        speed = velocity;
        pathIndex = index;
        // b reverses the direction; when b is false, direction keeps its previous value.
        if (b)
            direction = -1;
        steerToTarget();
    }

    public void toggle() {
        moving = !moving;
        if (moving) {
            if (path != null) {
                if (timer <= 0.0f)
                    steerToTarget();
                else
                    body.setLinearVelocity(velocity);
            } else {
                // Resuming an offset needs setOffset to have run first, and it restores the spin.
                Body body = this.body;
                body.setLinearVelocity(offset.x, offset.y);
                body.setAngularVelocity(-3.14f * 2.0f);
            }
        }
        else {
            body.setLinearVelocity(0.0f, 0.0f);
            if (!rotating)
                body.setAngularVelocity(0.0f);
        }
    }

    // Advances along the path, turning back or wrapping around at its ends
    Vector2 nextPathPoint() {
        // E.g. a looping path of 5 points at index 0 moving backward wraps to index 4.
        if (direction < 0) {
            if (pathIndex == 0) {
                if (path.isLooping())
                    pathIndex = path.getPointCount() - 1;
                else {
                    direction = 1;
                    pathIndex = 1;
                    if (oneWay) {
                        moving = false;
                    }
                }
            } else
                pathIndex--;
        } else {
            if (pathIndex == path.getPointCount() - 1) {
                if (path.isLooping())
                    pathIndex = 0;
                else {
                    direction = -1;
                    // Turning back to the next-to-last point needs a path of at least two points.
                    pathIndex = path.getPointCount() - 2;
                    if (oneWay) {
                        moving = false;
                    }
                }
            } else
                pathIndex++;
        }
        return path.getPoint(pathIndex);
    }
}
