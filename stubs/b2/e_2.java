// Stand-in for the engine's scene2d Group under the name b2.e_2 (members in b2.Group).
package b2;

public class e_2 extends Group {}
