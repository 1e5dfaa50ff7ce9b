package app.shop;

import com.raldavik.mkenin.runner.FarmGame;

import game.core.SceneStack;

import gameover.FadingLabel;

import n1.j_2;

import org.jetbrains.annotations.NotNull;

/**
 * Level select (scene 52555), pushed by the menu's play button. One cell per level with the
 * best stars saved for it; a level is open when it is the first, when the one before it has a
 * saved time (won or skipped), or when everything is unlocked. A tap on an open cell sets the
 * current level and pushes the level scene; the shop button pushes the shop, and back pops to
 * the menu.
 */
public class LevelSelectScreen extends GameScreenBase {
    private final b2.h_2 stage;

    public LevelSelectScreen(@NotNull SceneStack sceneStack) {
        super(sceneStack);
        stage = new b2.h_2(new h2.b_2(FarmGame.screenWidth, 853.0f));
        e1.h_2.d.c(stage);
        e1.h_2.d.b(true);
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
        stage.N();
        build();
        e1.h_2.d.c(stage);
    }

    @Override
    public void update(float delta) {
        stage.F(delta);
    }

    @Override
    public void draw() {
        stage.P();
    }

    @Override
    public void dispose() {
        stage.dispose();
    }

    void build() {
        // The top of the menu background, as the shop cuts it.
        m1.m_2 back = game.getTexture("levelsback");
        d2.b_2 background = new d2.b_2(new j_2(back, 0, 0, back.N(), (int) (1024.0f / FarmGame.aspectRatio)));
        background.l0(FarmGame.screenWidth, 853.0f);
        stage.G(background);

        d2.b_2 backButton = new d2.b_2(new j_2(game.getTexture("levelsButtons"), 256, 0, 128, 128));
        backButton.l0(94.77778f, 94.77778f);
        backButton.h0(backButton.H() * 0.7f, 853.0f - backButton.w() * 0.7f, 1);
        backButton.j(new e2.b_2() {
            @Override
            public void l(@NotNull b2.f_2 event, float x, float y) {
                FarmGame.playSoundByNameWithVolume("changescreen", 0.2f);
                sceneStack.popScene();
            }
        });
        stage.G(backButton);

        d2.b_2 shopButton = new d2.b_2(new j_2(game.getTexture("levelsButtons"), 384, 0, 128, 128));
        shopButton.l0(94.77778f, 94.77778f);
        shopButton.h0(FarmGame.screenWidth - shopButton.H() * 0.7f, 853.0f - shopButton.w() * 0.7f, 1);
        shopButton.j(new e2.b_2() {
            @Override
            public void l(@NotNull b2.f_2 event, float x, float y) {
                FarmGame.playSoundByNameWithVolume("openmenu", 0.5f);
                sceneStack.pushScene(95437);
            }
        });
        stage.G(shopButton);

        d2.b_2 starIcon = new d2.b_2(game.getTexture("starIcon"));
        starIcon.l0(50.0f, 50.0f);
        starIcon.h0(FarmGame.halfScreenWidth - 30.0f, 818.0f, 1);
        stage.G(starIcon);
        FadingLabel starLabel = new FadingLabel(FarmGame.arialFont, "" + game.totalStars);
        starLabel.j0(0.7f);
        starLabel.h0(starIcon.J(16) + 5.0f, starIcon.L(1), 8);
        stage.G(starLabel);

        // Seven cells a row, shrunk when the rows would not fit under the top bar.
        int count = game.getLevelCount();
        int columns = 7;
        int rows = (count + columns - 1) / columns;
        float size = Math.min(110.0f, 640.0f / (rows * 1.2f));
        float step = size * 1.2f;
        float left = FarmGame.halfScreenWidth - step * (columns - 1) / 2.0f;
        float top = 853.0f - 170.0f - size / 2.0f;
        for (int i = 0; i < count; i++) {
            addLevelCell(i, left + (i % columns) * step, top - (i / columns) * step, size);
        }
    }

    private void addLevelCell(final int level, float x, float y, float size) {
        boolean open = level == 0 || game.hasTime(level - 1) || game.unlockedAll;

        d2.b_2 cell = new d2.b_2(game.getTexture("OneLevelMaket"));
        cell.l0(size, size);
        cell.h0(x, y, 1);
        stage.G(cell);

        FadingLabel number = new FadingLabel(FarmGame.arialFont, "" + (level + 1));
        number.j0(size / 160.0f);
        number.h0(x, y + size * 0.1f, 1);
        number.n0(b2.i_2.disabled);
        stage.G(number);

        if (!open) {
            cell.Z(0.6f, 0.6f, 0.6f, 1.0f);
            d2.b_2 lock = new d2.b_2(game.getTexture("lock"));
            lock.l0(size * 0.4f, size * 0.4f);
            lock.h0(cell.J(16), cell.L(4), 1);
            lock.n0(b2.i_2.disabled);
            stage.G(lock);
            return;
        }

        // Earned stars in full colour, the rest faded.
        int stars = game.getStarCount(level);
        float starSize = size * 0.28f;
        for (int s = 0; s < 3; s++) {
            d2.b_2 star = new d2.b_2(game.getTexture("star"));
            star.l0(starSize, starSize);
            star.h0(x + (s - 1) * starSize * 1.05f, cell.L(4) + starSize * 0.6f, 1);
            if (s >= stars) {
                star.Z(0.2f, 0.2f, 0.2f, 0.6f);
            }
            star.n0(b2.i_2.disabled);
            stage.G(star);
        }

        cell.j(new e2.b_2() {
            @Override
            public void l(@NotNull b2.f_2 event, float x, float y) {
                FarmGame.playSoundByNameWithVolume("changescreen", 0.2f);
                game.stopMenuMusic();
                game.currentLevel = level;
                sceneStack.pushScene(32354);
            }
        });
    }
}
