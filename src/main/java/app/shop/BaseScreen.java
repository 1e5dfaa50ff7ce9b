package app.shop;

import game.core.SceneStack;

/**
 * GameScreenBase under the name LevelScreen extends.
 */
public abstract class BaseScreen extends GameScreenBase {
    public BaseScreen(SceneStack sceneStack) {
        super(sceneStack);
    }
}
