package app.game.actor;

import com.badlogic.gdx.physics.box2d.Body;

import game.entity.PhysicsEntity;

import n1.j_2;

public class PeaProjectile extends PhysicsEntity {

    public PeaProjectile(Body b, float width, float height, j_2 frame) {
        // Drawn 3% larger than the given size, with one fixed frame.
        super(b, width * 1.03f, height * 1.03f);
        setFrames(new j_2[]{frame}, 1f);
        active = true;
    }
}
