// Stand-in for the engine's scene2d InputListener: sorts input events into touch and key hooks.
package b2;

public class g_2 implements d_2 {
    @Override
    public boolean handle(f_2 e) {
        if (e.type == f_2.Type.keyDown) return d(e, e.keyCode);
        float[] p = e.toCoordinates(e.listenerActor);
        switch (e.type) {
            case touchDown: return i(e, p[0], p[1], e.pointer, e.button);
            case touchUp: k(e, p[0], p[1], e.pointer, e.button); return true;
            case touchDragged: touchDragged(e, p[0], p[1], e.pointer); return true;
            default: return false;
        }
    }

    /** touchDown; true asks for the touch focus, so touchUp comes back here */
    public boolean i(f_2 event, float x, float y, int pointer, int button) { return false; }
    /** touchUp */
    public void k(f_2 event, float x, float y, int pointer, int button) {}
    public void touchDragged(f_2 event, float x, float y, int pointer) {}
    /** keyDown */
    public boolean d(f_2 event, int keycode) { return false; }
}
