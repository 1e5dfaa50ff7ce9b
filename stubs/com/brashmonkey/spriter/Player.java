// Stand-in for the Spriter runtime's Player: plays one entity's animations by name, advances time, fires listeners; draws nothing.
package com.brashmonkey.spriter;

import com.brashmonkey.spriter.Animation;
import com.brashmonkey.spriter.Entity;
import com.brashmonkey.spriter.Mainline;
import java.util.ArrayList;
import java.util.List;

public class Player {
    /** Time step added on every update. */
    public int speed = 15;
    /** Loop flag: at the end the time wraps when set, else it stays at the length. */
    public boolean looping = true;

    final Entity entity;
    Animation animation;
    int time;
    Mainline.Key key;
    private final List<Player.PlayerListener> listeners = new ArrayList<>();

    public Player(Entity entity) {
        this.entity = entity;
        animation = entity.animations.isEmpty() ? null : entity.animations.get(0);
        key = animation == null ? null : animation.mainline.keyAt(0);
    }

    /** Switches to the named animation from time 0; the current one, a null or an unknown name change nothing. */
    public void setAnimation(String name) {
        Animation next = entity.get(name);
        // An unknown name is ignored here; the Spriter runtime's Player throws when it is given no
        // animation.
        if (next == null || next == animation) {
            return;
        }
        Animation prev = animation;
        animation = next;
        time = 0;
        key = next.mainline.keyAt(0);
        for (Player.PlayerListener l : new ArrayList<>(listeners)) {
            l.animationChanged(prev, next);
        }
    }

    /** Update: listeners' preProcess, time += speed (wrap or hold at the end), key change, listeners' postProcess. */
    public void update() {
        for (Player.PlayerListener l : new ArrayList<>(listeners)) {
            l.preProcess(this);
        }
        if (animation != null && animation.length > 0) {
            int before = time;
            // Time advances before the key check and postProcess here; the Spriter runtime's
            // Player poses the current time first and advances it last, after postProcess.
            time += speed;
            if (time >= animation.length) {
                if (looping || before < animation.length) {
                    for (Player.PlayerListener l : new ArrayList<>(listeners)) {
                        l.animationFinished(animation);
                    }
                }
                time = looping ? time % animation.length : animation.length;
            }
            Mainline.Key now = animation.mainline.keyAt(time);
            if (now != key) {
                Mainline.Key prev = key;
                key = now;
                for (Player.PlayerListener l : new ArrayList<>(listeners)) {
                    l.mainlineKeyChanged(prev, now);
                }
            }
        }
        for (Player.PlayerListener l : new ArrayList<>(listeners)) {
            l.postProcess(this);
        }
    }

    public Animation getAnimation() {
        return animation;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    /** setPosition, setScale, flip and flip(x, y): nothing is drawn, so nothing is kept. */
    public void setPosition(float x, float y) {
    }

    public void setScale(float scale) {
    }

    public void flipX() {
    }

    public void flip(boolean x, boolean y) {
    }

    public void addListener(Player.PlayerListener listener) {
        listeners.add(listener);
    }

    /** Removes every listener. */
    public void removeAllListeners() {
        listeners.clear();
    }

    public interface PlayerListener {
        void preProcess(Player player);
        void postProcess(Player player);
        void animationFinished(Animation finished);
        void animationChanged(Animation from, Animation to);
        void mainlineKeyChanged(Mainline.Key from, Mainline.Key to);
    }
}
