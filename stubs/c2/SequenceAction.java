// Stand-in for the engine's SequenceAction under its restored name (members in c2.o_2).
package c2;

public class SequenceAction extends o_2 {}
