/*
 * Declares a single accessor that returns an id string.
 */
package app.device;

/**
 * Supplies an id string.
 */
public interface IdSource {
    String getId();
}
