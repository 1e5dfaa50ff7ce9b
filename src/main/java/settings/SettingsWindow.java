package settings;

import b2.f_2;

import com.raldavik.mkenin.runner.FarmGame;

import e2.h_2;

import gameover.FadingLabel;

import n1.j_2;

import org.jetbrains.annotations.NotNull;

public class SettingsWindow extends ClosablePanel {
  private j_2[] languageFlags;

  public SettingsWindow(FarmGame game) {
    super(game);
    float scaleK = 1.2f;
    float texK = 0.8f;
    // Both sides derive from the screen height, e.g. halfScreenHeight 360 gives 360 * 1.2 = 432 by
    // 432 * 0.8 = 345.6.
    l0(FarmGame.halfScreenHeight * scaleK, FarmGame.halfScreenHeight * scaleK * texK);
    h0(FarmGame.halfScreenWidth, FarmGame.halfScreenHeight, 1);
    game.getTexture("settingswindow");
    // one icon per language, indexed by the current language
    languageFlags =
        new j_2[]{
            new j_2(game.getTexture("settingswindow"), 448, 52, 64, 51),
            new j_2(game.getTexture("settingswindow"), 448, 0, 64, 51),
            new j_2(game.getTexture("settingswindow"), 448, 104, 64, 51),
            new j_2(game.getTexture("settingswindow"), 448, 156, 63, 50),
            new j_2(game.getTexture("settingswindow"), 448, 208, 63, 50),
            new j_2(game.getTexture("settingswindow"), 448, 261, 63, 50),
            new j_2(game.getTexture("settingswindow"), 448, 313, 64, 50),
        };
    // Runs after size and position are set, because the layout reads I(), H(), K() and L() to
    // place the controls.
    layoutControls();
  }

  private void buildLanguageRow(float buttonHeight) {
    // getLanguage() must be a valid index into languageFlags (0 to 6), or this throws.
    d2.b_2 languageFlag = new d2.b_2(languageFlags[game.getLanguage()]);
    languageFlag.l0(buttonHeight * 1.2f, buttonHeight * 0.95f);
    languageFlag.e0(1);
    languageFlag.h0(
        I() + H() / 2f,
        K() + buttonHeight,
        1);
    s0(languageFlag);

    d2.b_2 languageLeft = new d2.b_2(new j_2(game.getTexture("settingswindow"), 1, 128 * 3 + 66, 41, 47));

    // Arrows are half the button height: 100 / 2 = 50 per side.
    final float arrowSize = buttonHeight / 2;
    languageLeft.l0(arrowSize, arrowSize);

    // The left and right arrows are mirrored by the same H() / 3.7 offset from each edge.
    languageLeft.h0(I() + H() / 3.7f, languageFlag.L(1), 1);

    d2.b_2 languageRight = new d2.b_2(new j_2(game.getTexture("settingswindow"), 43, 128 * 3 + 66, 41, 47));
    languageRight.l0(arrowSize, arrowSize);

    languageRight.h0(I() + H() - H() / 3.7f, languageFlag.L(1), 1);

    languageLeft.Z(0, 0, 0, 0.7f);

    languageRight.Z(0, 0, 0, 0.7f);

    s0(languageLeft);
    s0(languageRight);

    final FadingLabel settingsLabel = new FadingLabel(FarmGame.arialFont, game.getLocalizedString("settingsStr"));
    settingsLabel.a0(new m1.b_2(-18));
    settingsLabel.j0(0.75f);
    settingsLabel.h0(
        I() + H() / 2f,
        L(2) - buttonHeight / 2.8f,
        1);
    s0(settingsLabel);

    e2.b_2 left =
        new e2.b_2() {
          @Override
          public void l(@NotNull f_2 event, float x, float y) {
            // Wraps backwards: from index 0 it goes to the last index, languageFlags.length - 1.
            int i = game.getLanguage() - 1;
            if (i < 0) {
              i = languageFlags.length - 1;
            }
            game.setLanguage(i);

            // The language is set first so the label text reads the new value.
            settingsLabel.setText(game.getLocalizedString("settingsStr"));

            languageFlag.u0(new h_2(languageFlags[i]));

            FarmGame.playSoundByNameWithVolume("changescreen", 0.5f);
          }
        };

    e2.b_2 right =
        new e2.b_2() {
          @Override
          public void l(@NotNull f_2 event, float x, float y) {
            // Wraps forwards: past the last index it returns to 0, e.g. 6 + 1 = 7 becomes 0.
            int i = game.getLanguage() + 1;

            if (i >= languageFlags.length) {
              i = 0;
            }

            game.setLanguage(i);


            settingsLabel.setText(game.getLocalizedString("settingsStr"));

            languageFlag.u0(new h_2(languageFlags[i]));

            FarmGame.playSoundByNameWithVolume("changescreen", 0.5f);
          }
        };

    // Tapping the icon itself steps forward, the same as the right arrow.
    languageFlag.j(right);
    languageRight.j(right);
    languageLeft.j(left);
  }

  private void addSoundToggle(float buttonHeight) {
    b2.b_2 soundButton = new SoundToggleButton(game, buttonHeight);
    // Mirrors the music toggle, using the same height offset and H() / 2.9 in from the opposite
    // edge.
    soundButton.h0(
        I() + H() - H() / 2.9f,
        K() + buttonHeight * 2.3f,
        1);

    s0(soundButton);
  }

  private void addMusicToggle(float buttonHeight) {
    b2.b_2 musicButton = new MusicToggleButton(game, buttonHeight);
    musicButton.h0(
        I() + H() / 2.9f,
        K() + buttonHeight * 2.3f,
        1);

    s0(musicButton);
  }

  private void layoutControls() {
    float buttonHeight = 100;
    // All controls share one height of 100, so their offsets scale together.
    addMusicToggle(buttonHeight);
    addSoundToggle(buttonHeight);
    buildLanguageRow(buttonHeight);
  }
}
