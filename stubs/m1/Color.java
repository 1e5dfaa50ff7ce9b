// Stand-in for the engine's Color under the name m1.Color (members and constants in m1.b_2).
package m1;

public class Color extends b_2 {}
