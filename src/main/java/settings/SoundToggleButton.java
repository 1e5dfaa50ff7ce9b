package settings;

import b2.f_2;

import com.raldavik.mkenin.runner.FarmGame;

import e2.h_2;

import n1.j_2;

import org.jetbrains.annotations.NotNull;

public class SoundToggleButton extends d2.b_2 {

  public SoundToggleButton(final FarmGame game, float size) {
    h_2 onDrawable =
        new h_2(new j_2(game.getTexture("guibuttons"), 256, 3 * 128, 128, 128));
    h_2 offDrawable =
        new h_2(new j_2(game.getTexture("guibuttons"), 3 * 128, 3 * 128, 128, 128));
    // The image follows the static FarmGame.soundOn flag, which every instance shares.
    if (FarmGame.soundOn) {
      u0(onDrawable);
    } else {
      u0(offDrawable);
    }
    l0(size, size);
    j(
        new e2.b_2() {
          @Override
          public void l(@NotNull f_2 event, float x, float y) {
            // Flip the flag first, then choose the image from the new value so the two stay in
            // step.
            FarmGame.soundOn = !FarmGame.soundOn;
            if (FarmGame.soundOn) {
              SoundToggleButton.this.u0(onDrawable);
            } else {
              SoundToggleButton.this.u0(offDrawable);
            }
          }
        });
  }
}
