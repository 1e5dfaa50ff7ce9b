/*
 * A nine-patch panel with a close image added as a child. Callers attach the close behaviour
 * through setCloseListener, and moving the panel moves the button with it.
 */
package settings;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.raldavik.mkenin.runner.FarmGame;

public class ClosablePanel extends TexturePanel {
  private Image closeButton;

  public ClosablePanel(final FarmGame game) {
    super(game, "panelNine9", 96);
    buildCloseButton(96);
  }

  private void buildCloseButton(int buttonSize) {
    closeButton = new Image(game.getTexture("panelClose"));
    // The button is 90% of the 96 border, about 86.4 units square.
    closeButton.setSize(buttonSize * 0.9f, buttonSize * 0.9f);
    closeButton.setOrigin(Align.center);
    addActor(closeButton);
  }

  public void setCloseListener(ClickListener listener) {
    // Clearing first makes each call replace the previous handler rather than stacking handlers.
    closeButton.clearListeners();
    closeButton.addListener(listener);
  }

  @Override
  public void setPosition(float x, float y, int alignment) {
    // The content moves first, because the button is placed from the content's new right and top
    // edges.
    super.setPosition(x, y, alignment);
    // keeps the close button at the panel's top-right corner
    closeButton.setPosition(content.getX(Align.right) * 1.03f, content.getY(Align.top) * 0.95f, Align.right);
  }
}
