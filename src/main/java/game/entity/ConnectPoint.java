/*
 * Holds the two references it is given. The returned vector is the stored one, so changing it
 * moves this point's position.
 */
package game.entity;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

/**
 * A connect point's body and its position, exactly as passed in.
 */
public class ConnectPoint {
    Body body;
    Vector2 position;
    public ConnectPoint(Body body, Vector2 position){
        this.body = body;
        this.position = position;
    }

    public Body getBody(){
        return body;
    }

    public Vector2 getPosition(){
        return position;
    }
}
