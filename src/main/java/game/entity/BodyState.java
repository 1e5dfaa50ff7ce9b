package game.entity;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

/**
 * Holds a body and an m_2 value exactly as passed in.
 */
public class BodyState {
    Body body;
    Vector2 velocity;
    public BodyState(Body body, Vector2 velocity){
        this.body = body;
        this.velocity = velocity;
    }

    public Body getBody(){
        return body;
    }

    public Vector2 getVelocity(){
        return velocity;
    }
}
