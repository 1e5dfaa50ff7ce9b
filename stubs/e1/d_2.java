// Stand-in for the engine's ApplicationListener: a() create, b() render, c(w,h) resize, pause, resume, dispose.
package e1;

public interface d_2 {
    void a();
    void b();
    void c(int width, int height);
    void pause();
    void resume();
    void dispose();
}
