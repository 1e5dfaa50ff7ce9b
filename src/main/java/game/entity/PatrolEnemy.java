package game.entity;

import com.badlogic.gdx.physics.box2d.Body;
import com.raldavik.mkenin.runner.FarmGame;
import n1.j_2;
import u1.m_2;

/**
 * Walks back and forth, reversing every resetTime seconds.
 */
public class PatrolEnemy extends PhysicsEntity {
   float resetTime;
   m_2 velocity;
   float timer = 0;
   j_2[] frames;

   public PatrolEnemy(Body body, float width, float height)
   {
      super(body, width, 1.05f * height);

      m1.m_2 tex = FarmGame.assets.getTexture("ejik");
      frames = new j_2[16];

      // Cells are a quarter of tex.N() and tex.K(). For example, 512 gives 128.
      int cellWidth = tex.N()/4;
      int cellHeight = tex.K()/4;

      int index = 0;
      for (int j = 0; j < 4; j++) {
         for (int i = 0; i < 4; i++) {
            frames[index] = new j_2(
               tex, i * cellWidth, j * cellHeight, cellWidth, cellHeight);
            index++;
         }
      }

      this.active = true;
      this.setFrames(frames, 0.05f);
   }

   @Override
   public void update(float delta)
   {
      super.update(delta);
      // Steering and reversing are skipped while the magnitude of body.h().c exceeds 0.04.
      if (Math.abs(body.h().c) > 0.04f) {
         return;
      }
      // Without launch, velocity is null and the enemy neither moves nor reverses.
      if (velocity != null) {
         timer -= delta;
         if (timer <= 0) {
            velocity.b = -velocity.b;
            velocity.c = -velocity.c;
            timer = resetTime;
            // The frames get a(true, false) at every reversal, the same call launch makes.
            for (int i = 0; i < frames.length; i++) {
               frames[i].a(true, false);
            }
         }
         if (Math.abs(body.h().c) < 0.05f) {
            body.A(velocity);
         }
      }
   }

   public void launch(float distance, float period)
   {
      // period is the time between reversals. For example, distance 300 with period 2 gives
      // velocity.b 150.
      resetTime = period;
      timer = period;
      this.velocity = new m_2();

      if (distance != 0) {
         // leave the velocity at zero when there is no horizontal distance
         velocity.b = distance / period;
         // A positive starting direction gets the same frame call as a reversal.
         if (velocity.b > 0) {
            for (int i = 0; i < frames.length; i++) {
               frames[i].a(true, false);
            }
         }
      }

      body.A(velocity);
   }
}
