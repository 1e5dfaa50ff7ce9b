/*
 * An empty group: the constructor keeps neither argument and adds no actors, so the panel draws
 * nothing.
 */
package gameover;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.raldavik.mkenin.runner.FarmGame;

/**
 * The panel the menu's panel button adds to its stage. The menu hands it the game and a close
 * listener and needs nothing more from it.
 */
public class GameOverPanel extends Group {

    public GameOverPanel(FarmGame game, ClickListener closeListener) {
    }
}
