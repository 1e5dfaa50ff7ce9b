// Stand-in for the engine's scene2d InputEvent under its restored name (members in b2.f_2); the stage fires these.
package b2;

public class InputEvent extends f_2 {}
