/*
 * Moves a body either back and forth by a fixed offset or through the points of a PathPoints
 * track, both by setting linear velocity and counting down a timer in update. setOffset gives a
 * constant velocity that reverses every period. followPath clears the offset and steers from point
 * to point at speed * 1.28 units per second. oneWay stops the mover at the first end it reaches,
 * and toggle pauses and resumes it.
 */
package game.entity;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.raldavik.mkenin.runner.FarmGame;

public class LinearMover extends PhysicsEntity
{
    PathPoints path;
    Vector2 velocity, offset;
    float timer, period, speed;
    public boolean moving;
    // When set, the mover stops at the end of a pass
    public boolean oneWay;
    int pathIndex, direction;


    public LinearMover(Body body, float halfWidth, float halfHeight, TextureRegion sprite ) {
        // Half sizes are scaled by 1.03 before being passed on.
        super(body, halfWidth * 1.03f, halfHeight * 1.03f);
        timer = 0.0f;
        moving = true;
        oneWay = true;
        path = null;
        speed = 1.0f;
        pathIndex = 0;
        direction = 1;
        velocity = null;

        TextureRegion[] images = new TextureRegion[1];
        if (sprite == null)
            images[0] = new TextureRegion(FarmGame.assets.getTexture("tiles"), 64 * 2, 64 * 1, 64, 64);
        else
            images[0] = sprite;

        setFrames(images, 1);
    }

    // Moves the body to the current path point and heads it to the next one
    private void steerToTarget() {
        Vector2 destination, start = path.getPoint(pathIndex);
        destination = nextPathPoint();
        // Snapping to the start point each leg keeps timing error from building up over the path.
        body.setTransform(start, body.getAngle());
        Vector2 heading = new Vector2(destination.x - start.x, destination.y - start.y);
        // E.g. heading.len() of 3.84 at speed 1 gives 3.84 / 1.28 = 3.0.
        timer = heading.len() / (speed * 1.28f);
        velocity = heading.nor().scl(speed * 1.28f);
        if (moving) {
            body.setLinearVelocity(velocity);
        } else {
            body.setLinearVelocity(0.0f, 0.0f);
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
                // With oneWay the mover halts after one period; otherwise it reverses.
                if (oneWay) {
                    moving = false;
                    body.setLinearVelocity(0.0f, 0.0f);
                } else
                    body.setLinearVelocity(offset.x, offset.y);
            }
        } else {
            if (path != null) {
                if ((timer -= dt) <= 0.0f)
                    steerToTarget();
            }
        }
    }

    public void setOffset( float x, float y, float t ) {
        period = t;
        timer = t;
        // Each component is distance over time, e.g. x = 2, t = 4 gives 0.5 per second; a zero
        // component stays 0.
        Vector2 start = offset = new Vector2();
        if (x != 0.0f)
            start.x = x / t;
        if (y != 0.0f)
            start.y = y / t;
        if (moving)
            body.setLinearVelocity(start.x, start.y);
    }

    public void followPath( PathPoints track, float velocity, int index, boolean b ) {
        // Clearing the offset sends update into the path branch.
        offset = null;
        timer = 0.0f;
        period = 0.0f;
        body.setLinearVelocity(0.0f, 0.0f);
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
                // A timer still running means the leg was paused midway, so its stored velocity is
                // reused.
                if (timer <= 0.0f)
                    steerToTarget();
                else
                    body.setLinearVelocity(velocity);
            } else
                body.setLinearVelocity(offset.x, offset.y);
        }
        else
            body.setLinearVelocity(0.0f, 0.0f);
    }

    // Advances along the path, turning back or wrapping around at its ends
    Vector2 nextPathPoint() {
        // E.g. a non-looping path of 4 points at index 3 moving forward turns back with direction
        // -1 and index 2.
        if (direction < 0) {
            if (pathIndex == 0) {
                if (path.isLooping())
                    pathIndex = path.getPointCount() - 1;
                else {
                    direction = 1;
                    // Turning back to index 1 needs a path of at least two points.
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
