/*
 * Holds one immutable set of launch settings: app and ad-unit identifiers, a token, a label, a
 * Region of options, locale, region and version strings, and a timeout, all fixed at construction.
 */
package app.session;

import model.Region;

public class LaunchConfig {
  public final String appId;

  public final String adUnit;

  public final String token;

  public final String label;

  public final Region options;

  public final String locale;

  public final String region;

  public final String version;

  /**
   * Milliseconds; it is stored as given, with no range check.
   */
  public final int timeoutMs;

  public LaunchConfig(
      final String appId,
      final String adUnit,
      final String token,
      final String label,
      final Region options,
      final String locale,
      final String region,
      final String version,
      final int timeoutMs) {
    // Each argument is stored without checks, so null values reach readers unchanged.
    this.appId = appId;
    this.adUnit = adUnit;
    this.token = token;
    this.label = label;
    this.options = options;
    this.locale = locale;
    this.region = region;
    this.version = version;
    this.timeoutMs = timeoutMs;
  }
}
