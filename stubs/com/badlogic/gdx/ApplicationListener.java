// Stand-in for the engine's ApplicationListener: a() create, b() render, c(w,h) resize, pause, resume, dispose.
package com.badlogic.gdx;

public interface ApplicationListener {
    void create();
    void render();
    void resize(int width, int height);
    void pause();
    void resume();
    void dispose();
}
