/*
 * Exposes a session's sound toggle state and its session data.
 */
package app.session;

import gameover.SessionData;

public interface Session {
  SoundToggleState getState();

  SessionData getSessionData();
}
