// Stand-in for the engine's scene2d Touchable: whether hit testing can find an actor and its children.
package b2;

public enum i_2 { enabled, disabled }
