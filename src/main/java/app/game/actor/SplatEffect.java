package app.game.actor;

import com.raldavik.mkenin.runner.FarmGame;

import game.entity.PhysicsEntity;

import m1.b_2;

import n1.h_2;
import n1.j_2;

public class SplatEffect extends PhysicsEntity {
    j_2[] frames;
    boolean done = false;
    float posX, posY;

    public SplatEffect(float x, float y, float width, float height) {
        // No body; position is kept in posX and posY instead.
        super(null, width, height * 1.2f);
        posX = x;
        posY = y;

        frames = j_2.x(FarmGame.assets.getTexture("destroypea"), 102, 128)[0];
        setFramesLooping(frames, 0.05f, false, true);
    }

    @Override
    public boolean isFinished() {
        return done;
    }

    @Override
    public void draw(h_2 batch, float left, float right, float bottom, float top) {
        // Drawn only while animation.getLoopCount() is 0, and skipped when its bound circle lies outside the
        // view.
        if (animation.getLoopCount() == 0) {
            if (posX - boundRadius > right) {
                return;
            }

            if (posY - boundRadius > top ||
                    posX + boundRadius < left ||
                    posY + boundRadius < bottom) {
                return;
            }

            batch.x(1, 1, 1, 0.3f);

            j_2 frame = animation.getFrame();
            batch.r(frame, (posX - halfWidth), (posY - halfHeight), halfWidth, halfHeight, width, height, 1, 1, 0);

            batch.d(b_2.e);
        }

        // isFinished turns true once getLoopCount() leaves 0.
        done = animation.getLoopCount() > 0;
    }
}
