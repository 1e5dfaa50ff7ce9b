// Stand-in for the engine's Application role (Gdx.app): exit e(), getType(), log(), preferences m(name).
package e1;

public interface c_2 {
    /** ApplicationType */
    enum a_2 { Android, Desktop, iOS }

    /** exit(): ends the run loop (never System.exit) */
    void e();
    a_2 getType();
    void log(String tag, String message);
    /** getPreferences(name): the same store for the same name */
    o_2 m(String name);
}
