// Stand-in for the engine's Array<T> under the name f2.Array (all members in f2.a_2).
package f2;

public class Array<T> extends f2.a_2<T> {}
