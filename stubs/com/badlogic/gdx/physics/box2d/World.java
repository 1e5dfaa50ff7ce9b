// Stand-in for the engine's Box2D World: hands every call on to an org.jbox2d world.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import org.jbox2d.common.Vec2;

public class World {
    final org.jbox2d.dynamics.World world;
    private final Contact contact = new Contact();
    private final Manifold manifold = new Manifold();
    private final ContactImpulse impulse = new ContactImpulse();

    public World(Vector2 gravity, boolean doSleep) {
        world = new org.jbox2d.dynamics.World(vec(gravity));
        world.setAllowSleep(doSleep);
    }

    /** Reads a vector through its copy, so both coordinate pairs of math.Vector2 are reconciled. */
    static Vec2 vec(Vector2 v) {
        Vector2 t = v.cpy();
        return new Vec2(t.x, t.y);
    }

    static Vector2 out(Vec2 v) {
        return new Vector2(v.x, v.y);
    }

    /** continuous physics */
    public void setContinuousPhysics(boolean flag) { world.setContinuousPhysics(flag); }

    /** createBody */
    public Body createBody(BodyDef def) { return createBody(def); }

    public Body createBody(BodyDef def) {
        org.jbox2d.dynamics.BodyDef d = new org.jbox2d.dynamics.BodyDef();
        BodyDef.BodyType type = def.type != null ? def.type : def.type != null ? def.type : BodyDef.BodyType.StaticBody;
        d.type = type.jbox2dType;
        d.position = vec(def.position);
        d.linearDamping = def.linearDamping;
        d.angularDamping = def.angularDamping;
        return new Body(world.createBody(d));
    }

    public void destroyBody(Body body) { world.destroyBody(body.body); }

    /** createJoint */
    public Joint createJoint(JointDef def) { return createJoint(def); }

    public Joint createJoint(JointDef def) {
        org.jbox2d.dynamics.joints.JointDef d = def.toJbox2d();
        d.bodyA = def.bodyA().body;
        d.bodyB = def.bodyB().body;
        d.collideConnected = def.collideConnected;
        org.jbox2d.dynamics.joints.Joint j = world.createJoint(d);
        if (j instanceof org.jbox2d.dynamics.joints.RevoluteJoint)
            return new com.badlogic.gdx.physics.box2d.joints.RevoluteJoint((org.jbox2d.dynamics.joints.RevoluteJoint) j);
        if (j instanceof org.jbox2d.dynamics.joints.PrismaticJoint)
            return new com.badlogic.gdx.physics.box2d.joints.PrismaticJoint((org.jbox2d.dynamics.joints.PrismaticJoint) j);
        if (j instanceof org.jbox2d.dynamics.joints.RopeJoint)
            return new com.badlogic.gdx.physics.box2d.joints.RopeJoint((org.jbox2d.dynamics.joints.RopeJoint) j);
        return new Joint(j);
    }

    /** destroyJoint */
    public void destroyJoint(Joint joint) { world.destroyJoint(joint.joint); }

    /** setContactListener */
    public void setContactListener(final ContactListener listener) {
        world.setContactListener(listener == null ? null : new org.jbox2d.callbacks.ContactListener() {
            public void beginContact(org.jbox2d.dynamics.contacts.Contact c) { listener.beginContact(contact.set(c)); }
            public void endContact(org.jbox2d.dynamics.contacts.Contact c) { listener.endContact(contact.set(c)); }
            public void preSolve(org.jbox2d.dynamics.contacts.Contact c, org.jbox2d.collision.Manifold m) {
                listener.preSolve(contact.set(c), manifold);
            }
            public void postSolve(org.jbox2d.dynamics.contacts.Contact c, org.jbox2d.callbacks.ContactImpulse i) {
                listener.postSolve(contact.set(c), impulse);
            }
        });
    }

    /** step(timeStep, velocityIterations, positionIterations) */
    public void step(float timeStep, int velocityIterations, int positionIterations) {
        world.step(timeStep, velocityIterations, positionIterations);
    }

    public void dispose() {
        world.setContactListener(null);
    }
}
