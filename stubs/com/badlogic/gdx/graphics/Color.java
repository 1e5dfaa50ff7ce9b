// Stand-in for the engine's Color under the name m1.Color (members and constants in m1.b_2).
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.graphics.Color;

public class Color extends Color {}
