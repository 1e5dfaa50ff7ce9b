package game.entity;

import com.badlogic.gdx.physics.box2d.Body;
import u1.m_2;

/**
 * Holds a body and an m_2 value exactly as passed in.
 */
public class BodyState {
    Body body;
    m_2 velocity;
    public BodyState(Body body, m_2 velocity){
        this.body = body;
        this.velocity = velocity;
    }

    public Body getBody(){
        return body;
    }

    public m_2 getVelocity(){
        return velocity;
    }
}
