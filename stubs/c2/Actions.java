// Stand-in for the engine's Actions factory under its restored name (factories in c2.a_2).
package c2;

public class Actions extends a_2 {}
