// Stand-in for the engine's Array<T> under the name com.badlogic.gdx.utils.Array (all members in f2.a_2).
package com.badlogic.gdx.utils;

public class Array<T> extends com.badlogic.gdx.utils.Array<T> {}
