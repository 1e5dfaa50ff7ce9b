// Stand-in for the engine's ClickListener under its restored name (logic in e2.b_2); clicked arrives typed as b2.InputEvent.
package e2;

import b2.InputEvent;
import b2.f_2;

public class ClickListener extends b_2 {
    @Override
    public void l(f_2 event, float x, float y) {
        if (event instanceof InputEvent) l((InputEvent) event, x, y);
    }

    /** clicked */
    public void l(InputEvent event, float x, float y) {}
}
