/*
 * Moves a physics body up and down inside a band that starts at its spawn height, and draws a
 * pulsing bubble image centred on the body. The constructor records the start position in the ×100
 * drawing scale. Each update reverses the vertical velocity at the band edges, moves the bubble to
 * the body and advances the bubble's actions. The bubble exists only after attach, so until then
 * updateBubble, the act call and drawBubble do nothing.
 */
package game.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.raldavik.mkenin.runner.FarmGame;

public class BubbleTrail extends PhysicsEntity{
    private Image bubble;
    private float size;
    private float startX, startY;

    public BubbleTrail(Body body, float width, float height, float sizeScale){
        super(body, width, height);
        // Diameter is the body width times 1.8 times sizeScale. For example, halfWidth 20 and
        // sizeScale 1 give 20 * 2 * 1.8 = 72.
        size = halfWidth * 2 * 1.8f * sizeScale;
        // Values from body.getPosition() are scaled by 100 throughout this class. startY includes yOffset so
        // it compares directly with y in update.
        startX = body.getPosition().x * 100;
        startY = body.getPosition().y * 100 + this.yOffset;
    }

    @Override
    public void update(float delta){
        super.update(delta);
        float x, y;
        x = body.getPosition().x;
        // Scaled and offset the same way as startY, so both band limits are in drawing units.
        y = body.getPosition().y * 100 + this.yOffset;
        // move up and down

        if (y > startY + 96){
            // reverse
            if (body.getLinearVelocity().y > 0){
                // Only turns round while still rising, so a body already heading down is not
                // pushed again every frame above the limit.
                body.setLinearVelocity(0.0f, -0.3f);
            }
        }
        else if (y < startY){
            // The lower limit is startY itself, so the band spans startY to startY + 96 in drawing
            // units.
            if (body.getLinearVelocity().y < 0){
                body.setLinearVelocity(0.0f, 0.3f);
            }
        }

        updateBubble();

        // update actors
        if (this.bubble != null){
            bubble.act(delta);
        }
    }

    void updateBubble(){
        if (bubble != null){
            // Subtracting half the size centres the square image on the body.
            bubble.setPosition(body.getPosition().x * 100 - size/2, body.getPosition().y * 100 - size/2);
        }
    }

    public void attach(FarmGame game){
        bubble = new Image(game.getTexture("bubble"));
        bubble.setSize(size, size);
        float bx = body.getPosition().x * 100 - size/2;
        float by = body.getPosition().y * 100 - size/2;
        bubble.setPosition(bx, by);
        bubble.setOrigin(Align.center);

        // Actions.sequence returns a SequenceAction, which is a ParallelAction subtype. The
        // squeeze of 0.07 on x over 0.8 s is undone by the next step, and the pair repeats
        // forever.
        ParallelAction seq1 = Actions.sequence();
        seq1.addAction(Actions.scaleBy(-0.07f, -0.0f, 0.8f));
        seq1.addAction(Actions.scaleBy(0.07f, 0.0f, 0.8f));
        bubble.addAction(Actions.forever(seq1));

        // A second endless loop squeezes y by 0.08 over 1.1 s. It runs alongside the x loop, and
        // the different periods keep the two pulses out of step.
        ParallelAction seq2 = Actions.sequence();
        seq2.addAction(Actions.scaleBy(-0.0f, -0.08f, 1.1f));
        seq2.addAction(Actions.scaleBy(0.0f, 0.08f, 1.1f));
        bubble.addAction(Actions.forever(seq2));
    }

    public void drawBubble(SpriteBatch spriteBatch){
        // The inherited visible flag suppresses the bubble as well.
        if (!this.visible){
            return;
        }

        if (bubble != null){
            bubble.draw(spriteBatch, 1.0f);
        }
    }

}
