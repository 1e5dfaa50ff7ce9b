// Stand-in for the engine's Box2D Body: hands on to an org.jbox2d body; vector results are fresh Vector2 copies.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import org.jbox2d.common.Vec2;

public class Body {
    final org.jbox2d.dynamics.Body body;
    private Object userData;

    Body(org.jbox2d.dynamics.Body body) {
        this.body = body;
        body.setUserData(this);
    }

    public Fixture createFixture(Shape shape, float density) {
        return new Fixture(this, body.createFixture(shape.shape, density));
    }

    public Fixture createFixture(FixtureDef def) {
        org.jbox2d.dynamics.FixtureDef d = new org.jbox2d.dynamics.FixtureDef();
        d.shape = def.shape.shape;
        d.friction = def.friction;
        d.restitution = def.restitution;
        d.density = def.density;
        d.isSensor = def.isSensor;
        d.filter.categoryBits = def.filter.categoryBits;
        d.filter.maskBits = def.filter.maskBits;
        return new Fixture(this, body.createFixture(d));
    }

    /**
     * The engine returns one reused vector per getter, overwritten on the next call; here every
     * call gives a new vector, so a held result never changes later.
     */
    public Vector2 getPosition() { return World.out(body.getPosition()); }
    public Vector2 getWorldCenter() { return World.out(body.getWorldCenter()); }
    public Vector2 getWorldPoint(Vector2 local) { return World.out(body.getWorldPoint(World.vec(local))); }
    public Vector2 getLocalPoint(Vector2 world) { return World.out(body.getLocalPoint(World.vec(world))); }
    public Vector2 getLinearVelocity() { return World.out(body.getLinearVelocity()); }
    /** In radians. */
    public float getAngle() { return body.getAngle(); }
    public float getAngularVelocity() { return body.getAngularVelocity(); }
    public float getMass() { return body.getMass(); }

    public BodyDef.BodyType getType() {
        for (BodyDef.BodyType t : BodyDef.BodyType.values()) {
            if (t.jbox2dType == body.getType()) return t;
        }
        return null;
    }

    public Object getUserData() { return userData; }
    public void setUserData(Object data) { userData = data; }

    public boolean isActive() { return body.isActive(); }
    public void setActive(boolean flag) { body.setActive(flag); }
    public boolean isFixedRotation() { return body.isFixedRotation(); }
    public void setFixedRotation(boolean flag) { body.setFixedRotation(flag); }
    public void setAwake(boolean flag) { body.setAwake(flag); }
    public void setBullet(boolean flag) { body.setBullet(flag); }
    public void setGravityScale(float scale) { body.setGravityScale(scale); }
    public void setAngularVelocity(float omega) { body.setAngularVelocity(omega); }

    public void setLinearVelocity(Vector2 v) { body.setLinearVelocity(World.vec(v)); }
    public void setLinearVelocity(float x, float y) { body.setLinearVelocity(new Vec2(x, y)); }

    public void setTransform(float x, float y, float angle) { body.setTransform(new Vec2(x, y), angle); }
    public void setTransform(Vector2 position, float angle) { body.setTransform(World.vec(position), angle); }

    /** jbox2d always wakes the body. */
    public void applyLinearImpulse(float impulseX, float impulseY, float pointX, float pointY, boolean wake) {
        body.applyLinearImpulse(new Vec2(impulseX, impulseY), new Vec2(pointX, pointY));
    }
}
