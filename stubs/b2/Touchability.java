// Stand-in for the engine's scene2d Touchable under a second restored name: constants of b2.i_2.
package b2;

public final class Touchability {
    public static final i_2 disabled = i_2.disabled;
}
