package com.raldavik.mkenin.runner;

/**
 * Holds PlatformBridge.AdListener under the name Ads.AdListener.
 */
public final class Ads {
    private Ads() {}

    public static class AdListener extends PlatformBridge.AdListener {
    }
}
