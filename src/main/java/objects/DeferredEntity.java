/*
 * isDeferred answers whether the second pass applies, and drawDeferred draws that pass with the
 * caller's batch.
 */
package objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * A layer actor with a second drawing pass; LevelObjects.drawLayer draws such actors only while
 * the full pack is not owned.
 */
public interface DeferredEntity {
    boolean isDeferred();

    void drawDeferred(SpriteBatch batch);
}
