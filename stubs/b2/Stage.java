// Stand-in for the engine's scene2d Stage under its restored name (members in b2.h_2).
package b2;

public class Stage extends h_2 {
    public Stage(h2.c_2 viewport) { super(viewport); }
}
