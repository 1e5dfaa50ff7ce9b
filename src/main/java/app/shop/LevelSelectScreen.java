/*
 * Lays the level grid out on a scene2d Stage whose world is 853 units high. build adds the cropped
 * background, the back and shop buttons, the star total and one cell per level, and each click
 * listener talks to the SceneStack. The stage takes input in the constructor and again in resume,
 * acts in update and draws in draw. resume empties the stage and rebuilds it, so saved stars and
 * unlocks show without old actors left behind.
 */
package app.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.raldavik.mkenin.runner.FarmGame;

import game.core.SceneStack;

import gameover.FadingLabel;

import org.jetbrains.annotations.NotNull;

/**
 * Level select (scene 52555), pushed by the menu's play button. One cell per level with the
 * best stars saved for it; a level is open when it is the first, when the one before it has a
 * saved time (won or skipped), or when everything is unlocked. A tap on an open cell sets the
 * current level and pushes the level scene; the shop button pushes the shop, and back pops to
 * the menu.
 */
public class LevelSelectScreen extends GameScreenBase {
    private final Stage stage;

    public LevelSelectScreen(@NotNull SceneStack sceneStack) {
        super(sceneStack);
        // All coordinates in build are in this viewport's units, so 853 is the top edge.
        stage = new Stage(new FitViewport(FarmGame.screenWidth, 853.0f));
        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void show() {
        build();
    }

    /**
     * Back from the level or the shop: the records may have changed, so the grid is built again
     * and the stage takes the input back.
     */
    @Override
    public void resume() {
        super.resume();
        // Without the clear, build would add a second set of actors over the old ones, leaving
        // stale cells and listeners underneath.
        stage.clear();
        build();
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void update(float delta) {
        stage.act(delta);
    }

    @Override
    public void draw() {
        stage.draw();
    }

    @Override
    public void dispose() {
        stage.dispose();
    }

    void build() {
        // The top of the menu background, as the shop cuts it.
        Texture back = game.getTexture("levelsback");
        // The region starts at the texture's top row and keeps 1024 / aspectRatio rows, with the
        // cast dropping any fraction; it is then stretched to the full stage size.
        Image background = new Image(new TextureRegion(back, 0, 0, back.getWidth(), (int) (1024.0f / FarmGame.aspectRatio)));
        background.setSize(FarmGame.screenWidth, 853.0f);
        stage.addActor(background);

        Image backButton = new Image(new TextureRegion(game.getTexture("levelsButtons"), 256, 0, 128, 128));
        backButton.setSize(94.77778f, 94.77778f);
        // With Align.center the button's centre sits 0.7 of its size in from the left and top
        // edges: 94.78 x 0.7 = 66.34, so the centre is at (66.34, 786.66).
        backButton.setPosition(backButton.getWidth() * 0.7f, 853.0f - backButton.getHeight() * 0.7f, Align.center);
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(@NotNull InputEvent event, float x, float y) {
                FarmGame.playSoundByNameWithVolume("changescreen", 0.2f);
                sceneStack.popScene();
            }
        });
        stage.addActor(backButton);

        Image shopButton = new Image(new TextureRegion(game.getTexture("levelsButtons"), 384, 0, 128, 128));
        shopButton.setSize(94.77778f, 94.77778f);
        shopButton.setPosition(FarmGame.screenWidth - shopButton.getWidth() * 0.7f, 853.0f - shopButton.getHeight() * 0.7f, Align.center);
        shopButton.addListener(new ClickListener() {
            @Override
            public void clicked(@NotNull InputEvent event, float x, float y) {
                FarmGame.playSoundByNameWithVolume("openmenu", 0.5f);
                sceneStack.pushScene(95437);
            }
        });
        stage.addActor(shopButton);

        Image starIcon = new Image(game.getTexture("starIcon"));
        starIcon.setSize(50.0f, 50.0f);
        starIcon.setPosition(FarmGame.halfScreenWidth - 30.0f, 818.0f, Align.center);
        stage.addActor(starIcon);
        // The total is read once per build, and the rebuild in resume picks up any change.
        FadingLabel starLabel = new FadingLabel(FarmGame.arialFont, "" + game.totalStars);
        starLabel.setScale(0.7f);
        starLabel.setPosition(starIcon.getX(Align.right) + 5.0f, starIcon.getY(Align.center), Align.left);
        stage.addActor(starLabel);

        // Seven cells a row, shrunk when the rows would not fit under the top bar.
        int count = game.getLevelCount();
        int columns = 7;
        // Ceiling division: 20 levels give (20 + 6) / 7 = 3 rows, 21 levels give 3 and 22 give 4.
        int rows = (count + columns - 1) / columns;
        // Each row takes 1.2 cell sizes and the grid gets 640 units of height. Three rows give 640
        // / 3.6 = 177.8, capped at 110, and six rows give 88.9. With no levels, rows is 0, the
        // float division gives infinity, min keeps 110 and the loop below draws nothing.
        float size = Math.min(110.0f, 640.0f / (rows * 1.2f));
        float step = size * 1.2f;
        // left is the centre of the first column, set so the seven columns straddle the centre
        // line: at size 110 the step is 132 and the first centre is 396 to its left.
        float left = FarmGame.halfScreenWidth - step * (columns - 1) / 2.0f;
        // Centre of the first row, whose top edge sits 170 below the stage top.
        float top = 853.0f - 170.0f - size / 2.0f;
        for (int i = 0; i < count; i++) {
            // i % columns picks the column and i / columns the row, with rows going downward, so
            // index 7 starts the second row.
            addLevelCell(i, left + (i % columns) * step, top - (i / columns) * step, size);
        }
    }

    private void addLevelCell(final int level, float x, float y, float size) {
        // The || stops at level == 0, so hasTime is never asked about index -1. A level opens on
        // the record of the level before it, not its own.
        boolean open = level == 0 || game.hasTime(level - 1) || game.unlockedAll;

        Image cell = new Image(game.getTexture("OneLevelMaket"));
        cell.setSize(size, size);
        cell.setPosition(x, y, Align.center);
        stage.addActor(cell);

        FadingLabel number = new FadingLabel(FarmGame.arialFont, "" + (level + 1));
        // The number scales with the cell: 110 / 160 = 0.6875.
        number.setScale(size / 160.0f);
        number.setPosition(x, y + size * 0.1f, Align.center);
        // The number, lock and stars ignore touch, so a tap on them reaches the cell beneath,
        // which holds the listener.
        number.setTouchable(Touchable.disabled);
        stage.addActor(number);

        // A locked cell returns before the stars and the listener are added, so tapping it does
        // nothing.
        if (!open) {
            cell.setColor(0.6f, 0.6f, 0.6f, 1.0f);
            Image lock = new Image(game.getTexture("lock"));
            lock.setSize(size * 0.4f, size * 0.4f);
            // The lock is centred on the cell's bottom-right corner, so part of it hangs outside
            // the cell.
            lock.setPosition(cell.getX(Align.right), cell.getY(Align.bottom), Align.center);
            lock.setTouchable(Touchable.disabled);
            stage.addActor(lock);
            return;
        }

        // Earned stars in full colour, the rest faded.
        int stars = game.getStarCount(level);
        float starSize = size * 0.28f;
        for (int s = 0; s < 3; s++) {
            Image star = new Image(game.getTexture("star"));
            star.setSize(starSize, starSize);
            // (s - 1) gives -1, 0 and 1, so the three stars sit centred under x, 1.05 star widths
            // apart, just above the cell's bottom edge.
            star.setPosition(x + (s - 1) * starSize * 1.05f, cell.getY(Align.bottom) + starSize * 0.6f, Align.center);
            // A count of 0 fades all three stars, and a count of 3 or more fades none.
            if (s >= stars) {
                star.setColor(0.2f, 0.2f, 0.2f, 0.6f);
            }
            star.setTouchable(Touchable.disabled);
            stage.addActor(star);
        }

        cell.addListener(new ClickListener() {
            @Override
            public void clicked(@NotNull InputEvent event, float x, float y) {
                FarmGame.playSoundByNameWithVolume("changescreen", 0.2f);
                game.stopMenuMusic();
                // level is the final parameter captured by the listener, and currentLevel is set
                // before the level scene is pushed.
                game.currentLevel = level;
                sceneStack.pushScene(32354);
            }
        });
    }
}
