/*
 * Immutable holder for whether sound is enabled, fixed when constructed.
 */
package app.session;

public class SoundToggleState {
  public final boolean enabled;

  public SoundToggleState(boolean enabled) {
    this.enabled = enabled;
  }
}
