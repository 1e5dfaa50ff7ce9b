// Stand-in for the engine's scene2d Stage under its restored name (members in b2.h_2).
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;

public class Stage extends Stage {
    public Stage(Viewport viewport) { super(viewport); }
}
