// Stand-in for the Spriter runtime's Player: plays one entity's animations by name, advances time, fires listeners; draws nothing.
package l5;

import java.util.ArrayList;
import java.util.List;

public class o_2 {
    /** Time step added on every update. */
    public int d = 15;
    /** Loop flag: at the end the time wraps when set, else it stays at the length. */
    public boolean y = true;

    final Entity entity;
    a_2 animation;
    int time;
    n_2.a_2 key;
    private final List<d_2> listeners = new ArrayList<>();

    public o_2(Entity entity) {
        this.entity = entity;
        animation = entity.animations.isEmpty() ? null : entity.animations.get(0);
        key = animation == null ? null : animation.mainline.keyAt(0);
    }

    /** Switches to the named animation from time 0; the current one, a null or an unknown name change nothing. */
    public void q(String name) {
        a_2 next = entity.get(name);
        if (next == null || next == animation) {
            return;
        }
        a_2 prev = animation;
        animation = next;
        time = 0;
        key = next.mainline.keyAt(0);
        for (d_2 l : new ArrayList<>(listeners)) {
            l.d(prev, next);
        }
    }

    /** Update: listeners' a(), time += d (wrap or hold at the end), key change, listeners' b(). */
    public void w() {
        for (d_2 l : new ArrayList<>(listeners)) {
            l.a(this);
        }
        if (animation != null && animation.f > 0) {
            int before = time;
            time += d;
            if (time >= animation.f) {
                if (y || before < animation.f) {
                    for (d_2 l : new ArrayList<>(listeners)) {
                        l.c(animation);
                    }
                }
                time = y ? time % animation.f : animation.f;
            }
            n_2.a_2 now = animation.mainline.keyAt(time);
            if (now != key) {
                n_2.a_2 prev = key;
                key = now;
                for (d_2 l : new ArrayList<>(listeners)) {
                    l.e(prev, now);
                }
            }
        }
        for (d_2 l : new ArrayList<>(listeners)) {
            l.b(this);
        }
    }

    public a_2 i() {
        return animation;
    }

    public int m() {
        return time;
    }

    public void v(int time) {
        this.time = time;
    }

    /** setPosition, setScale, flip and flip(x, y): nothing is drawn, so nothing is kept. */
    public void t(float x, float y) {
    }

    public void u(float scale) {
    }

    public void e() {
    }

    public void d(boolean x, boolean y) {
    }

    public void a(d_2 listener) {
        listeners.add(listener);
    }

    /** Removes every listener. */
    public void b() {
        listeners.clear();
    }

    public interface d_2 {
        void a(o_2 player);
        void b(o_2 player);
        void c(a_2 finished);
        void d(a_2 from, a_2 to);
        void e(n_2.a_2 from, n_2.a_2 to);
    }
}
