// Stand-in for the engine's scene2d Stage under its restored name (members in b2.h_2).
package b2;

import com.badlogic.gdx.utils.viewport.Viewport;

public class Stage extends h_2 {
    public Stage(Viewport viewport) { super(viewport); }
}
