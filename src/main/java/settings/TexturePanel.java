package settings;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.raldavik.mkenin.runner.FarmGame;

/**
 * Size and position calls are forwarded to the inner background element, so content must exist
 * before any of them run.
 */
public class TexturePanel extends b2.e_2 {
  protected d2.b_2 content;
  protected final FarmGame game;

  public TexturePanel(final FarmGame game, String spriteName, int border) {
    this.game = game;
    buildBackground(spriteName, border);
  }

  private void buildBackground(String spriteName, int border) {
    // The same border value is used on all four edges.
    final NinePatch background =
        new NinePatch(game.getTexture(spriteName), border, border, border, border);
    s0(content = new d2.b_2(background));
  }

  @Override
  public float H() {
    return content.H();
  }

  @Override
  public float I() {
    return content.I();
  }

  @Override
  public float J(int alignment) {
    return content.J(alignment);
  }

  @Override
  public float K() {
    return content.K();
  }

  @Override
  public float L(int alignment) {
    return content.L(alignment);
  }

  @Override
  public void h0(float x, float y, int alignment) {
    content.h0(x, y, alignment);
  }

  @Override
  public void l0(float width, float height) {
    content.l0(width, height);
  }

  @Override
  public float w() {
    return content.w();
  }
}
