/*
 * Builds the settings dialog: a closable panel sized from half the screen height and centred on
 * the screen. It holds music and sound toggles side by side, and a language row with a flag and
 * two arrows under a localized title. The language controls use the game's current language as an
 * index into the flag array. Each click moves that index with wraparound, stores it in the game,
 * then refreshes the title text and the flag image and plays a sound. Controls are placed from the
 * panel's bounds, so size and position must be set before they are built.
 */
package settings;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.raldavik.mkenin.runner.FarmGame;

import gameover.FadingLabel;

import org.jetbrains.annotations.NotNull;

public class SettingsWindow extends ClosablePanel {
  private TextureRegion[] languageFlags;

  public SettingsWindow(FarmGame game) {
    super(game);
    float scaleK = 1.2f;
    float texK = 0.8f;
    // With scaleK 1.2 and texK 0.8 the panel is 1.2 half-heights wide and 0.96 half-heights tall;
    // for example, a half height of 360 gives 432 by 345.6.
    setSize(FarmGame.halfScreenHeight * scaleK, FarmGame.halfScreenHeight * scaleK * texK);
    // Goes through ClosablePanel's override, so the close button moves to the new top-right corner
    // as well.
    setPosition(FarmGame.halfScreenWidth, FarmGame.halfScreenHeight, Align.center);
    game.getTexture("settingswindow");
    // one icon per language, indexed by the current language
    languageFlags =
        new TextureRegion[]{
            new TextureRegion(game.getTexture("settingswindow"), 448, 52, 64, 51),
            new TextureRegion(game.getTexture("settingswindow"), 448, 0, 64, 51),
            new TextureRegion(game.getTexture("settingswindow"), 448, 104, 64, 51),
            new TextureRegion(game.getTexture("settingswindow"), 448, 156, 63, 50),
            new TextureRegion(game.getTexture("settingswindow"), 448, 208, 63, 50),
            new TextureRegion(game.getTexture("settingswindow"), 448, 261, 63, 50),
            new TextureRegion(game.getTexture("settingswindow"), 448, 313, 64, 50),
        };
    // Runs after size and position are set, because the layout reads getX(), getWidth(), getY() and getY(align) to
    // place the controls.
    layoutControls();
  }

  private void buildLanguageRow(float buttonHeight) {
    // getLanguage() must be a valid index into languageFlags (0 to 6), or this throws.
    Image languageFlag = new Image(languageFlags[game.getLanguage()]);
    // With the 100 height from layoutControls the flag is 120 by 95.
    languageFlag.setSize(buttonHeight * 1.2f, buttonHeight * 0.95f);
    languageFlag.setOrigin(Align.center);
    // Centred horizontally, one button height above the panel's bottom edge.
    languageFlag.setPosition(
        getX() + getWidth() / 2f,
        getY() + buttonHeight,
        Align.center);
    addActor(languageFlag);

    Image languageLeft = new Image(new TextureRegion(game.getTexture("settingswindow"), 1, 128 * 3 + 66, 41, 47));

    // Half the button height, so 50 units square in the current layout.
    final float arrowSize = buttonHeight / 2;
    languageLeft.setSize(arrowSize, arrowSize);

    // The left and right arrows are mirrored by the same getWidth() / 3.7 offset from each edge.
    languageLeft.setPosition(getX() + getWidth() / 3.7f, languageFlag.getY(Align.center), Align.center);

    Image languageRight = new Image(new TextureRegion(game.getTexture("settingswindow"), 43, 128 * 3 + 66, 41, 47));
    languageRight.setSize(arrowSize, arrowSize);

    languageRight.setPosition(getX() + getWidth() - getWidth() / 3.7f, languageFlag.getY(Align.center), Align.center);

    // Tints the arrows black at 70% opacity.
    languageLeft.setColor(0, 0, 0, 0.7f);

    languageRight.setColor(0, 0, 0, 0.7f);

    addActor(languageLeft);
    addActor(languageRight);

    final FadingLabel settingsLabel = new FadingLabel(FarmGame.arialFont, game.getLocalizedString("settingsStr"));
    settingsLabel.setColor(new Color(-18));
    settingsLabel.setScale(0.75f);
    // The title sits buttonHeight / 2.8 (about 35.7 units) below the panel's top edge.
    settingsLabel.setPosition(
        getX() + getWidth() / 2f,
        getY(Align.top) - buttonHeight / 2.8f,
        Align.center);
    addActor(settingsLabel);

    ClickListener left =
        new ClickListener() {
          @Override
          public void clicked(@NotNull InputEvent event, float x, float y) {
            // Wraps backwards: from index 0 it goes to the last index, languageFlags.length - 1.
            int i = game.getLanguage() - 1;
            if (i < 0) {
              i = languageFlags.length - 1;
            }
            game.setLanguage(i);

            // The title is read again so it appears in the newly chosen language.
            settingsLabel.setText(game.getLocalizedString("settingsStr"));

            // The flag uses the same wrapped index, so it stays in step with the stored language.
            languageFlag.setDrawable(new TextureRegionDrawable(languageFlags[i]));

            FarmGame.playSoundByNameWithVolume("changescreen", 0.5f);
          }
        };

    ClickListener right =
        new ClickListener() {
          @Override
          public void clicked(@NotNull InputEvent event, float x, float y) {
            // Wraps forwards: from the last index, 6, it returns to 0.
            int i = game.getLanguage() + 1;

            if (i >= languageFlags.length) {
              i = 0;
            }

            game.setLanguage(i);


            settingsLabel.setText(game.getLocalizedString("settingsStr"));

            languageFlag.setDrawable(new TextureRegionDrawable(languageFlags[i]));

            FarmGame.playSoundByNameWithVolume("changescreen", 0.5f);
          }
        };

    // Clicking the flag itself also advances, just as the right arrow does.
    languageFlag.addListener(right);
    languageRight.addListener(right);
    languageLeft.addListener(left);
  }

  private void addSoundToggle(float buttonHeight) {
    Actor soundButton = new SoundToggleButton(game, buttonHeight);
    // Mirrors the music toggle, using the same height offset and getWidth() / 2.9 in from the opposite
    // edge.
    soundButton.setPosition(
        getX() + getWidth() - getWidth() / 2.9f,
        getY() + buttonHeight * 2.3f,
        Align.center);

    addActor(soundButton);
  }

  private void addMusicToggle(float buttonHeight) {
    Actor musicButton = new MusicToggleButton(game, buttonHeight);
    // Placed getWidth() / 2.9 in from the left edge and 2.3 button heights (230 units) above the
    // bottom, level with the sound toggle.
    musicButton.setPosition(
        getX() + getWidth() / 2.9f,
        getY() + buttonHeight * 2.3f,
        Align.center);

    addActor(musicButton);
  }

  private void layoutControls() {
    // A fixed size in stage units that does not scale with the panel; every control size and
    // offset below is derived from it.
    float buttonHeight = 100;
    addMusicToggle(buttonHeight);
    addSoundToggle(buttonHeight);
    // Added last, so its actors are drawn above the toggles wherever they overlap.
    buildLanguageRow(buttonHeight);
  }
}
