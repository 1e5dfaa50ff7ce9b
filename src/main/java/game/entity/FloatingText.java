/*
 * draw and update share the fading, fadeDelay, lifetime and faded fields. update moves the text by
 * drift, counts down the delay and then lifetime. draw uses full opacity until startFade is
 * called, then uses lifetime as the alpha.
 */
package game.entity;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import gameover.TextActor;

/**
 * Text that may drift and, once startFade is called, fades over lifetime seconds.
 */
public class FloatingText extends TextActor {
    private boolean faded = false;
    private boolean fading = false;
    private float lifetime = 1.0f;
    private float fadeDelay = 0.0f;

    private float drift = 0.0f;

    public FloatingText(BitmapFont bitmapFont, String text){
        super(bitmapFont, text);
    }

    public void startFade(float delay){
        fading = true;
        // Calling this again resets the delay but not lifetime, so a partly faded text does not
        // turn opaque again, and once faded nothing restarts it.
        fadeDelay = delay;
    }

    public void setDrift(float drift){
        this.drift = drift;
    }

    @Override
    public void draw(SpriteBatch spriteBatch, float left, float right, float bottom, float top){
        if (faded){
            return;
        }
        if (fading){
            // lifetime starts at 1 and falls toward 0, so the alpha drops over one second once the
            // delay ends.
            super.drawAlpha(spriteBatch, lifetime);
        }
        else{
            super.drawDefault(spriteBatch);
        }
    }

    @Override
    public void update(float delta){
        if (faded){
            return;
        }

        if (drift != 0.0f){
            // drift is in units per second, applied while fading or waiting.
            moveTo(getTargetX(), getTargetY() + drift * delta);
        }

        if (fading){
            // The delay holds back only the fade. Drift above still applies.
            if (fadeDelay > 0){
                // don't fade yet
                fadeDelay -= delta;
                // Time beyond the delay is dropped: a delay of 0.01 with a 0.016 frame ends at
                // -0.006, and the fade starts only on the next update.
                return;
            }

            if (lifetime > 0){
                lifetime -= delta;
                if (lifetime <= 0){
                    // Once faded, both update and draw return at once for good.
                    faded = true;
                }
            }
        }
    }
}
