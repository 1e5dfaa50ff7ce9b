// Stand-in for the engine's headless Application (e1.c_2) for tests: installs the globals, creates the listener, keeps preferences in files under Files.localRoot.
package e1;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class HeadlessApplication implements c_2 {
    public final d_2 listener;
    public final Graphics graphics = new Graphics();
    public final Input input = new Input();
    public final Audio audio = new Audio();
    public final Files files = new Files();
    /** Reported by getType(); not Desktop, which the menu treats as a developer build. */
    public a_2 type = a_2.HeadlessDesktop;
    private final Map<String, o_2> preferences = new HashMap<>();

    /** Installs this application's objects as the globals; call start() to create the listener. */
    public HeadlessApplication(d_2 listener, int width, int height) {
        this.listener = listener;
        graphics.width = width;
        graphics.height = height;
        h_2.install(this, graphics, audio, input, files);
    }

    /** create() then resize(width, height) */
    public void start() {
        listener.a();
        listener.c(graphics.width, graphics.height);
    }

    /** exit(): the tests drive the frames themselves, so there is no loop to end */
    @Override public void e() {}
    @Override public a_2 getType() { return type; }
    @Override public void log(String tag, String message) { System.out.println(tag + ": " + message); }

    @Override public o_2 m(String name) {
        return preferences.computeIfAbsent(name, n -> new FilePreferences(new File(Files.localRoot, n + ".prefs")));
    }
}
