package app.session;

/**
 * The configuration a SessionSnapshot carries.
 */
public class SessionConfig {
}
