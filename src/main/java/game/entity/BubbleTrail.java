package game.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.raldavik.mkenin.runner.FarmGame;
import d2.b_2;

public class BubbleTrail extends PhysicsEntity{
    private b_2 bubble;
    private float size;
    private float startX, startY;

    public BubbleTrail(Body body, float width, float height, float sizeScale){
        super(body, width, height);
        // Size is 1.8 times twice halfWidth times sizeScale. halfWidth 25 with sizeScale 1 gives
        // 90.
        size = halfWidth * 2 * 1.8f * sizeScale;
        // Values from body.l() are scaled by 100 throughout this class. startY includes yOffset so
        // it compares directly with y in update.
        startX = body.l().x * 100;
        startY = body.l().y * 100 + this.yOffset;
    }

    @Override
    public void update(float delta){
        super.update(delta);
        float x, y;
        x = body.l().x;
        y = body.l().y * 100 + this.yOffset;
        // move up and down

        if (y > startY + 96){
            // reverse
            if (body.h().y > 0){
                // The sign check keeps this from repeating every frame while y stays above startY
                // plus 96.
                body.z(0.0f, -0.3f);
            }
        }
        else if (y < startY){
            if (body.h().y < 0){
                body.z(0.0f, 0.3f);
            }
        }

        // Reposition the bubble before advancing it so it tracks the body on this frame.
        updateBubble();

        // update actors
        if (this.bubble != null){
            bubble.h(delta);
        }
    }

    void updateBubble(){
        if (bubble != null){
            // Subtracting size/2 centres the bubble on the scaled body value.
            bubble.g0(body.l().x * 100 - size/2, body.l().y * 100 - size/2);
        }
    }

    public void attach(FarmGame game){
        // Until attach is called, bubble is null and both update and drawBubble skip it.
        bubble = new b_2(game.getTexture("bubble"));
        bubble.l0(size, size);
        float bx = body.l().x * 100 - size/2;
        float by = body.l().y * 100 - size/2;
        bubble.g0(bx, by);
        bubble.e0(1);

        c2.h_2 seq1 = c2.a_2.s();
        // Each sequence uses opposite offsets that sum to zero, so repeating it does not drift.
        seq1.h(c2.a_2.o(-0.07f, -0.0f, 0.8f));
        seq1.h(c2.a_2.o(0.07f, 0.0f, 0.8f));
        bubble.i(c2.a_2.f(seq1));

        c2.h_2 seq2 = c2.a_2.s();
        seq2.h(c2.a_2.o(-0.0f, -0.08f, 1.1f));
        seq2.h(c2.a_2.o(0.0f, 0.08f, 1.1f));
        bubble.i(c2.a_2.f(seq2));
    }

    public void drawBubble(SpriteBatch spriteBatch){
        if (!this.visible){
            return;
        }

        if (bubble != null){
            bubble.p(spriteBatch, 1.0f);
        }
    }

}
