// Stand-in for the engine's Box2D Body: hands on to an org.jbox2d body; vector results are fresh Vector2 copies.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import org.jbox2d.common.Vec2;

public class Body {
    final org.jbox2d.dynamics.Body b;
    private Object userData;

    Body(org.jbox2d.dynamics.Body b) {
        this.b = b;
        b.setUserData(this);
    }

    /** createFixture(shape, density) */
    public Fixture b(Shape shape, float density) {
        return new Fixture(this, b.createFixture(shape.s, density));
    }

    /** createFixture(def) */
    public Fixture c(z1.c_2 def) {
        org.jbox2d.dynamics.FixtureDef d = new org.jbox2d.dynamics.FixtureDef();
        d.shape = def.a.s;
        d.friction = def.b;
        d.restitution = def.c;
        d.density = def.d;
        d.isSensor = def.e;
        d.filter.categoryBits = def.f.a;
        d.filter.maskBits = def.f.b;
        return new Fixture(this, b.createFixture(d));
    }

    public Fixture createFixture(physics.FixtureDef def) {
        org.jbox2d.dynamics.FixtureDef d = new org.jbox2d.dynamics.FixtureDef();
        d.shape = def.shape.s;
        d.friction = def.friction;
        d.restitution = def.restitution;
        d.density = def.density;
        d.isSensor = def.isSensor;
        d.filter.categoryBits = def.filter.categoryBits;
        d.filter.maskBits = def.filter.maskBits;
        return new Fixture(this, b.createFixture(d));
    }

    /** getPosition */
    public Vector2 l() { return World.out(b.getPosition()); }
    /** getWorldCenter */
    public Vector2 o() { return World.out(b.getWorldCenter()); }
    /** getWorldPoint(local) */
    public Vector2 p(Vector2 local) { return World.out(b.getWorldPoint(World.vec(local))); }
    /** getLocalPoint(world) */
    public Vector2 i(Vector2 world) { return World.out(b.getLocalPoint(World.vec(world))); }
    /** getLinearVelocity */
    public Vector2 h() { return World.out(b.getLinearVelocity()); }
    /** getAngle, radians */
    public float d() { return b.getAngle(); }
    /** getAngularVelocity */
    public float e() { return b.getAngularVelocity(); }
    /** getMass */
    public float k() { return b.getMass(); }

    /** getType */
    public BodyDef.BodyType m() {
        for (BodyDef.BodyType t : BodyDef.BodyType.values()) {
            if (t.j == b.getType()) return t;
        }
        return null;
    }

    /** getUserData */
    public Object n() { return userData; }
    /** setUserData */
    public void D(Object data) { userData = data; }
    public void setUserData(Object data) { userData = data; }

    /** isActive */
    public boolean q() { return b.isActive(); }
    /** setActive */
    public void t(boolean flag) { b.setActive(flag); }
    /** isFixedRotation */
    public boolean r() { return b.isFixedRotation(); }
    /** setFixedRotation */
    public void x(boolean flag) { b.setFixedRotation(flag); }
    /** setAwake */
    public void v(boolean flag) { b.setAwake(flag); }
    /** setBullet */
    public void w(boolean flag) { b.setBullet(flag); }
    /** setGravityScale */
    public void y(float scale) { b.setGravityScale(scale); }
    /** setAngularVelocity */
    public void u(float omega) { b.setAngularVelocity(omega); }

    /** setLinearVelocity(v) */
    public void A(Vector2 v) { b.setLinearVelocity(World.vec(v)); }
    /** setLinearVelocity(x, y) */
    public void z(float x, float y) { b.setLinearVelocity(new Vec2(x, y)); }
    public void setLinearVelocity(float x, float y) { z(x, y); }

    /** setTransform(x, y, angle) */
    public void B(float x, float y, float angle) { b.setTransform(new Vec2(x, y), angle); }
    /** setTransform(position, angle) */
    public void C(Vector2 position, float angle) { b.setTransform(World.vec(position), angle); }
    public void setTransform(float x, float y, float angle) { B(x, y, angle); }
    public void setTransform(Vector2 position, float angle) { C(position, angle); }

    /** applyLinearImpulse(impulse, point, wake); jbox2d always wakes the body */
    public void a(float impulseX, float impulseY, float pointX, float pointY, boolean wake) {
        b.applyLinearImpulse(new Vec2(impulseX, impulseY), new Vec2(pointX, pointY));
    }
}
