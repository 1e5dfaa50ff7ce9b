package game.entity;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.raldavik.mkenin.runner.FarmGame;

/**
 * Walks back and forth, reversing every resetTime seconds.
 */
public class PatrolEnemy extends PhysicsEntity {
   float resetTime;
   Vector2 velocity;
   float timer = 0;
   TextureRegion[] frames;

   public PatrolEnemy(Body body, float width, float height)
   {
      super(body, width, 1.05f * height);

      Texture tex = FarmGame.assets.getTexture("ejik");
      frames = new TextureRegion[16];

      // Cells are a quarter of tex.getWidth() and tex.getHeight(). For example, 512 gives 128.
      int cellWidth = tex.getWidth()/4;
      int cellHeight = tex.getHeight()/4;

      int index = 0;
      for (int j = 0; j < 4; j++) {
         for (int i = 0; i < 4; i++) {
            frames[index] = new TextureRegion(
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
      // Steering and reversing are skipped while the magnitude of body.getLinearVelocity().y exceeds 0.04.
      if (Math.abs(body.getLinearVelocity().y) > 0.04f) {
         return;
      }
      // Without launch, velocity is null and the enemy neither moves nor reverses.
      if (velocity != null) {
         timer -= delta;
         if (timer <= 0) {
            velocity.x = -velocity.x;
            velocity.y = -velocity.y;
            timer = resetTime;
            // The frames get flip(true, false) at every reversal, the same call launch makes.
            for (int i = 0; i < frames.length; i++) {
               frames[i].flip(true, false);
            }
         }
         if (Math.abs(body.getLinearVelocity().y) < 0.05f) {
            body.setLinearVelocity(velocity);
         }
      }
   }

   public void launch(float distance, float period)
   {
      // period is the time between reversals. For example, distance 300 with period 2 gives
      // velocity.x 150.
      resetTime = period;
      timer = period;
      this.velocity = new Vector2();

      if (distance != 0) {
         // leave the velocity at zero when there is no horizontal distance
         velocity.x = distance / period;
         // A positive starting direction gets the same frame call as a reversal.
         if (velocity.x > 0) {
            for (int i = 0; i < frames.length; i++) {
               frames[i].flip(true, false);
            }
         }
      }

      body.setLinearVelocity(velocity);
   }
}
