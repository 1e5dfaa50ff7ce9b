// Stand-in for the Spriter runtime's Animation: name and length as read from the .scml.
package l5;

public class a_2 {
    /** Length, in the same unit as the player's time (ms in the .scml). */
    public int f;
    /** Name. */
    public String g;
    final n_2 mainline;

    public a_2(String name, int length, n_2 mainline) {
        this.g = name;
        this.f = length;
        this.mainline = mainline;
    }
}
