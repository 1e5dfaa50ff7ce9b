/*
 * Captures a session at one moment as an immutable value: a timestamp, its config, its session
 * data, its sound toggle state, and retry and flag counts. The values are exposed through the
 * Session interface plus getters for config and timestamp.
 */
package app.session;

import gameover.SessionData;

public class SessionSnapshot implements Session {

  public final long timestamp;

  public final SessionConfig config;

  public final SessionData sessionData;

  public final SoundToggleState state;

  public final int retries;

  public final int flags;

  public SessionSnapshot(
      final long timestamp,
      final SessionConfig config,
      final SessionData sessionData,
      final SoundToggleState state,
      final int retries,
      final int flags) {
    this.timestamp = timestamp;
    this.config = config;
    this.sessionData = sessionData;
    this.state = state;
    this.retries = retries;
    this.flags = flags;
  }

  @Override
  public SoundToggleState getState() {
    return state;
  }

  public SessionConfig getConfig() {
    return config;
  }

  public long getTimestamp() {
    return timestamp;
  }

  /**
   * True only when this snapshot is strictly earlier, so equal timestamps give false; for example,
   * 100 against 100 is false.
   */
  public boolean isBefore(long timestamp) {
    return this.timestamp < timestamp;
  }

  @Override
  public SessionData getSessionData() {
    return sessionData;
  }
}
