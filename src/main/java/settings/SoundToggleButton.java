package settings;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.raldavik.mkenin.runner.FarmGame;

import org.jetbrains.annotations.NotNull;

public class SoundToggleButton extends Image {

  public SoundToggleButton(final FarmGame game, float size) {
    TextureRegionDrawable onDrawable =
        new TextureRegionDrawable(new TextureRegion(game.getTexture("guibuttons"), 256, 3 * 128, 128, 128));
    TextureRegionDrawable offDrawable =
        new TextureRegionDrawable(new TextureRegion(game.getTexture("guibuttons"), 3 * 128, 3 * 128, 128, 128));
    // The image follows the static FarmGame.soundOn flag, which every instance shares.
    if (FarmGame.soundOn) {
      setDrawable(onDrawable);
    } else {
      setDrawable(offDrawable);
    }
    setSize(size, size);
    addListener(
        new ClickListener() {
          @Override
          public void clicked(@NotNull InputEvent event, float x, float y) {
            // Flip the flag first, then choose the image from the new value so the two stay in
            // step.
            boolean soundOn = FarmGame.soundOn;
            FarmGame.soundOn = !soundOn;
            if (FarmGame.soundOn) {
              SoundToggleButton.this.setDrawable(onDrawable);
            } else {
              SoundToggleButton.this.setDrawable(offDrawable);
            }
          }
        });
  }
}
