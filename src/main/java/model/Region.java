package model;

/**
 * The options value a LaunchConfig carries.
 */
public class Region {
}
