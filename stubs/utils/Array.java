// Stand-in for the engine's Array<T> under the name utils.Array (all members in f2.a_2).
package utils;

public class Array<T> extends f2.a_2<T> {}
