// Stand-in for the engine's scene2d Actor under the name b2.b_2 (members in b2.Actor).
package b2;

public class b_2 extends Actor {}
