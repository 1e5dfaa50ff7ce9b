/*
 * A Group whose visible body is one stretched nine-patch image. Size queries, position queries,
 * setSize and the three-argument setPosition all go to that image instead of the group. Subclasses
 * therefore lay out their children against the background's bounds.
 */
package settings;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.raldavik.mkenin.runner.FarmGame;

public class TexturePanel extends Group {
  protected Image content;
  protected final FarmGame game;

  public TexturePanel(final FarmGame game, String spriteName, int border) {
    this.game = game;
    buildBackground(spriteName, border);
  }

  private void buildBackground(String spriteName, int border) {
    final NinePatch background =
        new NinePatch(game.getTexture(spriteName), border, border, border, border);
    // The content field is assigned here and read by every override below, so it is set once
    // construction finishes.
    addActor(content = new Image(background));
  }

  @Override
  public float getWidth() {
    return content.getWidth();
  }

  @Override
  public float getX() {
    return content.getX();
  }

  @Override
  public float getX(int alignment) {
    return content.getX(alignment);
  }

  @Override
  public float getY() {
    return content.getY();
  }

  @Override
  public float getY(int alignment) {
    return content.getY(alignment);
  }

  @Override
  public void setPosition(float x, float y, int alignment) {
    content.setPosition(x, y, alignment);
  }

  @Override
  public void setSize(float width, float height) {
    content.setSize(width, height);
  }

  @Override
  public float getHeight() {
    return content.getHeight();
  }
}
