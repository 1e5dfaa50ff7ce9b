package game.entity;

import com.raldavik.mkenin.runner.FarmGame;

public class LevelButton extends b2.e_2
{
    d2.b_2 badge, styleBadge, bubble;
    Face face;
    float size, blinkTimer = 0.0f;
    FarmGame owner;
    boolean shaking = false, pulsing = false;

    /**
     * The face and the style badge are both placed using the same size * offset term, so changing
     * the style modifier moves them together.
     */
    public LevelButton( FarmGame game, u1.m_2 position, float size, m1.m_2 background, int level, int style, e2.b_2 clickListener ) {
        face = null;
        owner = game;
        l0(size, size);
        e0(1);
        h0(position.b, position.c, 1);
        float offset = FarmGame.getStyleModifier(level);
        this.size = size;
        // The button uses a square region taken from the origin, its side given by background.K().
        b2.b_2 buttonSprite = new d2.b_2(new n1.j_2(background, 0, 0, background.K(), background.K()));
        buttonSprite.l0(size, size);
        buttonSprite.e0(1);
        s0(buttonSprite);
        if (clickListener != null)
            buttonSprite.j(clickListener);
        if (FarmGame.isPlayableStyle(level)) {
            face = new FaceEntity(buttonSprite.J(1), buttonSprite.L(1) - size * offset, size * 0.5f, size * 0.37f, level);
            // Only levels 19 and 23 pass a fixed colour to the face; other levels pass none.
            if (level == 19)
                face.setColor(m1.b_2.E);
            else if (level == 23)
                face.setColor(new m1.b_2(0.9f, 0.1f, 0.1f, 1.0f));
            s0(face);
            game.addWobble(face, size * 0.012f , true, 0.5f);
            face.n0(b2.i_2.disabled);
            // A wider texture holds a second square frame drawn over the button
            if (background.N() > background.K()) {
                // The second frame starts where the first ends, one side length along, with the
                // same square size.
                n1.j_2 tr = new n1.j_2(background, background.K(), 0, background.K(), background.K());
                bubble = new d2.b_2(tr);
                bubble.l0(size, size);
                bubble.e0(1);
                s0(bubble);
            }
        } else {
            face = new TextureEntity(buttonSprite.J(1), buttonSprite.L(1) - size * offset, size, size, background);
            s0(face);
            game.addWobble(face, size * 0.012f , true, 0.5f);
            face.n0(b2.i_2.disabled);
        }
        if (style > 0) {
            styleBadge = new d2.b_2(game.getTexture("style_" + style));
            styleBadge.l0(size, size);
            styleBadge.e0(1);
            styleBadge.g0(0.0f, -size * offset);
            s0(styleBadge);
        } else {
            int style2 = game.styleActive;
            // With style 0 or less, a positive reserveIndex takes precedence over styleActive; the
            // badge appears only if the chosen value is positive.
            if ((style2 = game.reserveIndexQ0 > 0 ? game.reserveIndexQ0 : style2) > 0) {
                styleBadge = new d2.b_2(game.getTexture("styleActive"));
                styleBadge.l0(size, size);
                styleBadge.e0(1);
                styleBadge.g0(0.0f, -size * offset);
                s0(styleBadge);
            }
        }
    }

    /**
     * Marks the button shaking so each timer expiry in h() restarts the shake; a null sprite only
     * skips the badge shake.
     */
    public void setReward( d2.b_2 sprite ) {
        shaking = true;
        U(-4.0f);
        owner.addShakeEffect(this, 1.0f, true);
        badge = sprite;
        if (sprite != null)
            owner.addShakeEffect(sprite, 1.0f, false);
    }

    @Override
    public void h( float delta ) {
        super.h(delta);
        // The timer is rearmed to 0.05 only when it has run out and face.t().c is 0, so effects
        // restart at most every 0.05 seconds.
        if (blinkTimer <= 0.0f && face.t().c == 0)
            blinkTimer = 0.05f;
        // Once the timer runs out, the effects are started again
        if (blinkTimer > 0.0f && (blinkTimer -= delta) <= 0.0f) {
            if (shaking) {
                owner.addShakeEffect(this, 1.0f, true);
                if (badge != null)
                    owner.addShakeEffect(badge, 1.0f, false);
            }
            if (pulsing)
                owner.addPulse(this, 0.5f);
            if (face != null)
                owner.addWobble(face, size * 0.012f , true, 0.5f);
        }
    }

    @Override
    public void p( n1.a_2 batch, float parentAlpha ) {
        super.p(batch, parentAlpha);
    }
}
