package settings;

import b2.f_2;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.raldavik.mkenin.runner.FarmGame;

import e2.h_2;

import gameover.FadingLabel;

import org.jetbrains.annotations.NotNull;

public class SettingsWindow extends ClosablePanel {
  private TextureRegion[] settingsIcons;

  public SettingsWindow(FarmGame context) {
    super(context);
    float scaleK = 1.2f;
    float texK = 0.8f;
    // Both sides derive from the screen height, e.g. halfScreenHeight 360 gives 360 * 1.2 = 432 by
    // 432 * 0.8 = 345.6.
    l0(FarmGame.halfScreenHeight * scaleK, FarmGame.halfScreenHeight * scaleK * texK);
    h0(FarmGame.halfScreenWidth, FarmGame.halfScreenHeight, 1);
    game.getTexture("settingswindow");
    // one icon per language, indexed by the current language
    settingsIcons =
        new TextureRegion[]{
            new TextureRegion(game.getTexture("settingswindow"), 448, 52, 64, 51),
            new TextureRegion(game.getTexture("settingswindow"), 448, 0, 64, 51),
            new TextureRegion(game.getTexture("settingswindow"), 448, 104, 64, 51),
            new TextureRegion(game.getTexture("settingswindow"), 448, 156, 63, 50),
            new TextureRegion(game.getTexture("settingswindow"), 448, 208, 63, 50),
            new TextureRegion(game.getTexture("settingswindow"), 448, 261, 63, 50),
            new TextureRegion(game.getTexture("settingswindow"), 448, 313, 64, 50),
        };
    // Runs after size and position are set, because the layout reads I(), H(), K() and L() to
    // place the controls.
    layoutControls();
  }

  private void buildSettingsRow(float buttonHeight) {
    // getLanguage() must be a valid index into settingsIcons (0 to 6), or this throws.
    d2.b_2 settingsIcon = new d2.b_2(settingsIcons[game.getLanguage()]);
    settingsIcon.l0(buttonHeight * 1.2f, buttonHeight * 0.95f);
    settingsIcon.e0(1);
    settingsIcon.h0(
        I() + H() / 2f,
        K() + 1f * buttonHeight,
        1);
    s0(settingsIcon);

    d2.b_2 settingsLeft = new d2.b_2(new TextureRegion(game.getTexture("settingswindow"), 1, 128 * 3 + 66, 41, 47));

    // Arrows are half the button height: 100 / 2 = 50 per side.
    final float settingsLeftScale = buttonHeight / 2;
    settingsLeft.l0(settingsLeftScale, settingsLeftScale);

    // The left and right arrows are mirrored by the same H() / 3.7 offset from each edge.
    settingsLeft.h0(I() + H() / 3.7f, settingsIcon.L(1), 1);

    d2.b_2 settingsRight = new d2.b_2(new TextureRegion(game.getTexture("settingswindow"), 43, 128 * 3 + 66, 41, 47));
    settingsRight.l0(settingsLeftScale, settingsLeftScale);

    settingsRight.h0(I() + H() - H() / 3.7f, settingsIcon.L(1), 1);

    settingsLeft.Z(0, 0, 0, 0.7f);

    settingsRight.Z(0, 0, 0, 0.7f);

    s0(settingsLeft);
    s0(settingsRight);

    final FadingLabel settingsLabel = new FadingLabel(FarmGame.arialFont, game.getLocalizedString("settingsStr"));
    settingsLabel.a0(new Color(-18));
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
            // Wraps backwards: from index 0 it goes to the last index, settingsIcons.length - 1.
            int i = game.getLanguage() - 1;
            if (i < 0) {
              i = settingsIcons.length - 1;
            }
            game.setLanguage(i);

            // The language is set first so the label text reads the new value.
            settingsLabel.setText(game.getLocalizedString("settingsStr"));

            settingsIcon.u0(new h_2(settingsIcons[i]));

            FarmGame.playSoundByNameWithVolume("changescreen", 0.5f);
          }
        };

    e2.b_2 right =
        new e2.b_2() {
          @Override
          public void l(@NotNull f_2 event, float x, float y) {
            // Wraps forwards: past the last index it returns to 0, e.g. 6 + 1 = 7 becomes 0.
            int i = game.getLanguage() + 1;

            if (i >= settingsIcons.length) {
              i = 0;
            }

            game.setLanguage(i);


            settingsLabel.setText(game.getLocalizedString("settingsStr"));

            settingsIcon.u0(new h_2(settingsIcons[i]));

            FarmGame.playSoundByNameWithVolume("changescreen", 0.5f);
          }
        };

    // Tapping the icon itself steps forward, the same as the right arrow.
    settingsIcon.j(right);
    settingsRight.j(right);
    settingsLeft.j(left);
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
    buildSettingsRow(buttonHeight);
  }
}
