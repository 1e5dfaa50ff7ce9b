/*
 * Compares a body's rotation in degrees, with its sign flipped from the body's own angle, against
 * a band that setRange places around the current angle. crossed() reports true once each time the
 * angle leaves the band: below the minimum it clears triggered, above the maximum it sets it.
 * isBelowMid tests the midpoint. min and max start at 0 until setRange runs.
 */
package game.entity;

import com.badlogic.gdx.physics.box2d.Body;

public class AngleTrigger
{
    public boolean triggered, reverse, removeJoint;
    public int rearmId;
    public int jointId, targetId;
    float minAngle, maxAngle, midAngle;
    Body body;

    public AngleTrigger(Body body, int targetId, boolean reverse, boolean triggered) {
        removeJoint = false;
        // -1 stands for no rearm id.
        rearmId = -1;
        midAngle = 0.0f;
        this.body = body;
        this.targetId = targetId;
        this.reverse = reverse;
        this.triggered = triggered;
    }

    public boolean isBelowMid() {
        float currAngle = -(float) Math.toDegrees(body.getAngle());
        return currAngle <= midAngle;
    }

    // Reports a change when the angle passes below the minimum or above the maximum
    public boolean crossed() {
        float currAngle = -(float) Math.toDegrees(body.getAngle());
        if (currAngle <= minAngle) {
            if (triggered) {
                triggered = false;
                return true;
            } else
                return false;
        } else if (currAngle >= maxAngle) {
            if (!triggered) {
                triggered = true;
                return true;
            } else
                return false;
        } else
            return false;
    }

    public void setRange( float beg, float end ) {
        float currAngle = -(float) Math.toDegrees(body.getAngle());
        minAngle = currAngle + beg;
        maxAngle = currAngle + end;

        // With beg 0 the midpoint sits halfway to end, e.g. current 10 and range 0..40 give min
        // 10, max 50, mid 30; otherwise it sits halfway to beg.
        if (beg == 0.0f)
            midAngle = currAngle + end / 2.0f;
        else
            midAngle = currAngle + beg / 2.0f;
    }
}
