// Stand-in for the engine's scene2d Touchable: whether hit testing can find an actor and its children.
package com.badlogic.gdx.scenes.scene2d;

/**
 * No childrenOnly value, unlike libGDX's Touchable.
 */
public enum Touchable { enabled, disabled }
