// Stand-in for the Spriter runtime's Animation: name and length as read from the .scml.
package com.brashmonkey.spriter;

public class Animation {
    /** Length, in the same unit as the player's time (ms in the .scml). */
    public int length;
    /** Name. */
    public String name;
    final Mainline mainline;

    public Animation(String name, int length, Mainline mainline) {
        this.name = name;
        this.length = length;
        this.mainline = mainline;
    }
}
