package game.entity;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.raldavik.mkenin.runner.FarmGame;

public class StarPickup extends PhysicsEntity {

    public StarPickup(Body body, float width, float height){
        super(body, width, height);
        TextureRegion[] frames = TextureRegion.split(FarmGame.assets.getTexture("star"), 64, 64)[0];
        // Each frame lasts 1/12 second. The pickup is attractable.
        this.setFrames(frames, 1.0f/12.0f);
        this.attractable = true;
        this.active = true;
    }

    @Override
    public void attract(Body player){
        Vector2 d = offsetFrom(player);
        // Acts only when d.len() is under 4. The result of d.nor() is scaled by -6.5 before body.setLinearVelocity.
        if (d.len() < 4){
            Vector2 s = d.nor();
            body.setLinearVelocity(s.scl(-6.5f));
        }
    }

    Vector2 offsetFrom(Body player){
        Vector2 v = this.body.getPosition();
        Vector2 s = player.getPosition();
        // Returns this body's getPosition() combined with the player's getPosition() scaled by -1.
        Vector2 opp = s.scl(-1.0f);
        return v.add(opp);
    }
}
