package game.entity;

import com.badlogic.gdx.physics.box2d.Body;
import com.raldavik.mkenin.runner.FarmGame;

public class BeachBall extends PhysicsEntity
{
    public BeachBall( Body body, float radius, n1.j_2 images ) {
        super(body, radius, radius);
        n1.j_2[] frames = new n1.j_2[1];
        // Without images, the single frame comes from the "beachball" texture.
        if (images == null)
            frames[0] = new n1.j_2(FarmGame.assets.getTexture("beachball"));
        else
            frames[0] = images;

        setFrames(frames, 1);
    }
}
