package game.entity;

import com.badlogic.gdx.physics.box2d.Body;
import u1.m_2;

/**
 * A connect point's body and its position, exactly as passed in.
 */
public class ConnectPoint {
    Body body;
    m_2 position;
    public ConnectPoint(Body body, m_2 position){
        this.body = body;
        this.position = position;
    }

    public Body getBody(){
        return body;
    }

    public m_2 getPosition(){
        return position;
    }
}
