package game.entity;

import com.badlogic.gdx.physics.box2d.Body;
import com.raldavik.mkenin.runner.FarmGame;
import n1.j_2;
import u1.m_2;

public class StarPickup extends PhysicsEntity {

    public StarPickup(Body body, float width, float height){
        super(body, width, height);
        j_2[] frames = j_2.x(FarmGame.assets.getTexture("star"), 64, 64)[0];
        // Each frame lasts 1/12 second. The pickup is attractable.
        this.setFrames(frames, 1.0f/12.0f);
        this.attractable = true;
        this.active = true;
    }

    @Override
    public void attract(Body player){
        m_2 d = offsetFrom(player);
        // Acts only when d.f() is under 4. The result of d.g() is scaled by -6.5 before body.A.
        if (d.f() < 4){
            m_2 s = d.g();
            body.A(s.k(-6.5f));
        }
    }

    m_2 offsetFrom(Body player){
        m_2 v = this.body.l();
        m_2 s = player.l();
        // Returns this body's l() combined with the player's l() scaled by -1.
        m_2 opp = s.k(-1.0f);
        return v.a(opp);
    }
}
