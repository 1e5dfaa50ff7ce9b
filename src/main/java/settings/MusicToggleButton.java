package settings;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.raldavik.mkenin.runner.FarmGame;

import org.jetbrains.annotations.NotNull;

public class MusicToggleButton extends Image {

  public MusicToggleButton(final FarmGame game, float size) {
    TextureRegionDrawable onDrawable =
        new TextureRegionDrawable(new TextureRegion(game.getTexture("guibuttons"), 0, 3 * 128, 128, 128));
    TextureRegionDrawable offDrawable =
        new TextureRegionDrawable(new TextureRegion(game.getTexture("guibuttons"), 128, 3 * 128, 128, 128));
    // The image follows game.musicOn as it is at construction time.
    if (game.musicOn) {
      setDrawable(onDrawable);
    } else {
      setDrawable(offDrawable);
    }
    setSize(size, size);
    addListener(
        new ClickListener() {
          @Override
          public void clicked(@NotNull InputEvent event, float x, float y) {
            // Store the negated flag, then choose the image from the stored value.
            boolean musicOn = !game.musicOn;
            game.musicOn = musicOn;
            if (game.musicOn) {
              MusicToggleButton.this.setDrawable(onDrawable);
            } else {
              MusicToggleButton.this.setDrawable(offDrawable);
            }
          }
        });
  }
}
