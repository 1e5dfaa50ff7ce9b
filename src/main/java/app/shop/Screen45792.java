/*
 * Only passes the stack to the base, so every hook stays empty.
 */
package app.shop;

import game.core.SceneStack;

/**
 * Scene id 45792. SceneStack can build it, but no code pushes this id.
 */
public class Screen45792 extends GameScreenBase {

    public Screen45792(SceneStack sceneStack) {
        super(sceneStack);
    }
}
