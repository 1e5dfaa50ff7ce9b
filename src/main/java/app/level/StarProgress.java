/*
 * Draws a progress bar made of a three-piece frame, a growing fill, an end cap and a star, and
 * turns the fill into a star rating of 1 to 3. advanceStar and advanceKill add fixed steps to a
 * target width. animateFill then grows the drawn fill toward that target at 150 units per second.
 * The constructor must lay out the sprites before setSteps, since the steps are cut from
 * fillWidth.
 */
package app.level;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.raldavik.mkenin.runner.FarmGame;

//--------------------------------------------------------------------------------------------------
public class StarProgress {
    /**
     * A three-part frame with a fill bar, its end cap and a star, sliced from one atlas. All sizes
     * scale by barHeight / leftCap.getRegionHeight().
     */
    Sprite leftCap, middleSection, rightCap, fillBar, fillEnd, star;
    float originX, originY, barWidth, barHeight;
    float starStep, killStep;
    float fillWidth, fillHeight;
    float padding = 31f; // inner padding inside the outline
    /**
     * fillProgress is the logical fill and fillTarget the width the drawn bar grows to. They
     * differ only when the bar is full, where the target is six units short.
     */
    float fillProgress = 0;
    float fillTarget = 0;

    public StarProgress(float x, float y, float totalDesiredWidth, float totalDesiredHeight, int enemyCount, int starCount) {
        originX = x;
        originY = y;
        barWidth  = totalDesiredWidth;
        barHeight = totalDesiredHeight;
        loadSprites();
        setSteps(enemyCount, starCount);
    }

    void layoutLeftCap() {
        // scale maps atlas pixels to screen units: with the 124-pixel cap and a barHeight of 62 it
        // is 0.5, so each cap is 38 wide.
        float scale = barHeight / leftCap.getRegionHeight();
        float scaledCap = 76f * scale;

        leftCap.setSize(scaledCap, barHeight);
        leftCap.setPosition(originX, originY);

        float scaledMiddle = barWidth - scaledCap * 2;
        middleSection.setSize( scaledMiddle, barHeight);
        middleSection.setPosition(originX + scaledCap, originY);

        rightCap.setSize( scaledCap, barHeight);
        rightCap.setPosition(originX + scaledCap + scaledMiddle, originY);

        float scaledStarW = 254f * scale * 0.7f;
        float scaledStarH = 256f * scale * 0.7f;

        star.setSize(scaledStarW, scaledStarH);
        // The star's top edge lines up with the bar's top, and its centre sits 15 units right of
        // the left edge.
        star.setCenter(originX + 15f, originY + barHeight - scaledStarH / 2f);
    }

    void layoutMiddle() {
        float scale = barHeight / leftCap.getRegionHeight();

        // padding is overwritten with its scaled value, so layoutMiddle must run once and before
        // layoutRightCap, which reads the scaled value. A scale of 0.5 turns 31 into 17.5.
        padding = padding * scale + 2f;

        fillWidth  = barWidth - padding * 2;
        fillHeight = 56f * scale;

        // Overwritten by setSteps right after the constructor's loadSprites call.
        fillProgress = fillWidth;

        fillBar.setSize(fillWidth, fillHeight);
        fillBar.setPosition(originX + padding, originY + barHeight / 2f - fillHeight / 2f);
    }

    void layoutRightCap() {
        float scale = barHeight / leftCap.getRegionHeight();

        float scaledW = 37f * scale;
        float scaledH = 56f * scale;

        fillEnd.setSize(scaledW, scaledH);
        fillEnd.setPosition(originX + barWidth - padding - scaledW, originY + barHeight / 2f - scaledH / 2f);
    }

    public int getStarRating() {
        // With fillWidth 300, a progress of 199 rates 2 (1.99 + 0.1 truncated), 300 rates 3, and
        // an empty bar still rates 1. The 0.1 lifts a bar a little short of a third boundary to
        // the next rating.
        float third = fillWidth / 3;
        return (int)Math.max(1, fillProgress / third + 0.1f);
    }

    public void advanceKill() {
        fillProgress += killStep;
        // The 0.05 margin counts steps that sum to within float error of fillWidth as full. A full
        // bar then aims the drawn fill six units short.
        if (fillProgress >= fillWidth - 0.05f) {
            fillProgress = fillWidth;
            fillTarget = fillWidth - 6;
        } else {
            fillTarget = fillProgress;
        }
    }

    void loadSprites() {
        Texture atlasTexture = FarmGame.assets.getTexture("starprogress");

        // Slice atlas frames
        leftCap       = new Sprite(atlasTexture,    0 , 0,  76, 124);
        middleSection = new Sprite(atlasTexture,  76 , 0,  81, 124);
        rightCap      = new Sprite(atlasTexture,  157, 0,  76, 124);
        star          = new Sprite(atlasTexture, 280, 0, 254, 256);

        // Fill bar, grows horizontally
        fillBar = new Sprite(atlasTexture,  234, 0, 8, 56);

        // End cap of the fill bar, drawn once the bar is full
        fillEnd = new Sprite(atlasTexture, 242, 0, 37, 56);

        layoutLeftCap();
        layoutMiddle();
        layoutRightCap();
    }

    public void draw(SpriteBatch batch) {
        leftCap.draw(batch);
        middleSection.draw(batch);
        rightCap.draw(batch);
        fillBar.draw(batch);
        // The end cap shows only when the bar is full and the drawn fill has reached its target,
        // which animateFill clamps to exactly fillTarget.
        if(fillProgress >= fillWidth && fillBar.getWidth() == fillTarget)
            fillEnd.draw(batch);

        star.draw(batch);
    }

    public void setSteps(int enemyCount, int starCount) {
        // When both are non-zero, the stars share two-thirds of the bar and the enemies one-third.
        // fillWidth 300, enemyCount 3 and starCount 4 give starStep 50 and killStep 33.3. If both
        // are zero, float division makes starStep infinite, and one advanceStar fills the bar.
        float freeSpace = fillWidth / 3;
        float busySpace = fillWidth - freeSpace;
        if(enemyCount == 0) {
            starStep = fillWidth / starCount;
            killStep = 0;
        }
        else if(starCount == 0) {
            killStep = fillWidth / enemyCount;
            starStep = 0;
        }
        else {
            starStep = busySpace / starCount;
            killStep = freeSpace / enemyCount;
        }

        fillProgress = 0;
        fillTarget = 0;

        // The drawn fill restarts from zero width as well.
        fillBar.setSize(0, fillHeight);
    }

    public void advanceStar() {
        fillProgress += starStep;
        if (fillProgress >= fillWidth - 0.05f) {
            fillProgress = fillWidth;
            fillTarget = fillWidth - 6;
        } else {
            fillTarget = fillProgress;
        }
    }

    public void animateFill(float dt) {
        // At 60 frames per second dt is about 0.0167, so the fill grows about 2.5 units a frame.
        // It only grows and never shrinks.
        if(fillBar.getWidth() < fillTarget) {
            float width = fillBar.getWidth() + dt * 150;
            if(width > fillTarget) width = fillTarget;
            fillBar.setSize(width, fillHeight);
        }
    }
}
//--------------------------------------------------------------------------------------------------
