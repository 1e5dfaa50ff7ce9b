// Stand-in for the engine's Box2D Body: hands on to an org.jbox2d body; vector results are fresh math.Vector2 copies.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import org.jbox2d.common.Vec2;

public class Body {
    final org.jbox2d.dynamics.Body body;
    private Object userData;

    Body(org.jbox2d.dynamics.Body b) {
        this.body = b;
        b.setUserData(this);
    }

    /** createFixture(shape, density) */
    public Fixture createFixture(Shape shape, float density) {
        return new Fixture(this, body.createFixture(shape.shape, density));
    }

    /** createFixture(def) */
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

    /** getPosition */
    public Vector2 getPosition() { return World.out(body.getPosition()); }
    /** getWorldCenter */
    public Vector2 getWorldCenter() { return World.out(body.getWorldCenter()); }
    /** getWorldPoint(local) */
    public Vector2 getWorldPoint(Vector2 local) { return World.out(body.getWorldPoint(World.vec(local))); }
    /** getLocalPoint(world) */
    public Vector2 getLocalPoint(Vector2 world) { return World.out(body.getLocalPoint(World.vec(world))); }
    /** getLinearVelocity */
    public Vector2 getLinearVelocity() { return World.out(body.getLinearVelocity()); }
    /** getAngle, radians */
    public float getAngle() { return body.getAngle(); }
    /** getAngularVelocity */
    public float getAngularVelocity() { return body.getAngularVelocity(); }
    /** getMass */
    public float getMass() { return body.getMass(); }

    /** getType */
    public BodyDef.BodyType getType() {
        for (BodyDef.BodyType t : BodyDef.BodyType.values()) {
            if (t.jbox2dType == body.getType()) return t;
        }
        return null;
    }

    /** getUserData */
    public Object getUserData() { return userData; }
    /** setUserData */
    public void setUserData(Object data) { userData = data; }
    public void setUserData(Object data) { userData = data; }

    /** isActive */
    public boolean isActive() { return body.isActive(); }
    /** setActive */
    public void setActive(boolean flag) { body.setActive(flag); }
    /** isFixedRotation */
    public boolean isFixedRotation() { return body.isFixedRotation(); }
    /** setFixedRotation */
    public void setFixedRotation(boolean flag) { body.setFixedRotation(flag); }
    /** setAwake */
    public void setAwake(boolean flag) { body.setAwake(flag); }
    /** setBullet */
    public void setBullet(boolean flag) { body.setBullet(flag); }
    /** setGravityScale */
    public void setGravityScale(float scale) { body.setGravityScale(scale); }
    /** setAngularVelocity */
    public void setAngularVelocity(float omega) { body.setAngularVelocity(omega); }

    /** setLinearVelocity(v) */
    public void setLinearVelocity(Vector2 v) { body.setLinearVelocity(World.vec(v)); }
    /** setLinearVelocity(x, y) */
    public void setLinearVelocity(float x, float y) { body.setLinearVelocity(new Vec2(x, y)); }
    public void setLinearVelocity(float x, float y) { setLinearVelocity(x, y); }

    /** setTransform(x, y, angle) */
    public void setTransform(float x, float y, float angle) { body.setTransform(new Vec2(x, y), angle); }
    /** setTransform(position, angle) */
    public void setTransform(Vector2 position, float angle) { body.setTransform(World.vec(position), angle); }
    public void setTransform(float x, float y, float angle) { setTransform(x, y, angle); }
    public void setTransform(Vector2 position, float angle) { setTransform(position, angle); }

    /** applyLinearImpulse(impulse, point, wake); jbox2d always wakes the body */
    public void applyLinearImpulse(float impulseX, float impulseY, float pointX, float pointY, boolean wake) {
        body.applyLinearImpulse(new Vec2(impulseX, impulseY), new Vec2(pointX, pointY));
    }
}
