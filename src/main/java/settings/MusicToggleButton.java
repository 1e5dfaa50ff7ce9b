package settings;

import b2.f_2;

import com.raldavik.mkenin.runner.FarmGame;

import e2.h_2;

import n1.j_2;

import org.jetbrains.annotations.NotNull;

public class MusicToggleButton extends d2.b_2 {

  public MusicToggleButton(final FarmGame game, float size) {
    h_2 onDrawable =
        new h_2(new j_2(game.getTexture("guibuttons"), 0, 3 * 128, 128, 128));
    h_2 offDrawable =
        new h_2(new j_2(game.getTexture("guibuttons"), 128, 3 * 128, 128, 128));
    // The image follows game.musicOn as it is at construction time.
    if (game.musicOn) {
      u0(onDrawable);
    } else {
      u0(offDrawable);
    }
    l0(size, size);
    j(
        new e2.b_2() {
          @Override
          public void l(@NotNull f_2 event, float x, float y) {
            // Store the negated flag, then choose the image from the stored value.
            game.musicOn = !game.musicOn;
            if (game.musicOn) {
              MusicToggleButton.this.u0(onDrawable);
            } else {
              MusicToggleButton.this.u0(offDrawable);
            }
          }
        });
  }
}
