/*
 * Gathers every platform service the game uses behind one interface with no engine types in it.
 * AdListener and PurchaseListener are concrete classes, so a caller subclasses one, overrides only
 * the events it wants and leaves the rest empty.
 */
package com.raldavik.mkenin.runner;

/**
 * What FarmGame asks of the platform it runs on: ads, billing start and restore, leaderboard,
 * analytics, network state, the system language and error reports. The launcher implements it;
 * FarmGame takes null when there is none.
 */
public interface PlatformBridge {

    /**
     * In the launcher this flag gates interstitials and the banner.
     */
    void initAds(boolean adsEnabled);

    /** Shows an interstitial; the listener is the game's current ad callback. */
    void showInterstitial(AdListener listener);

    /**
     * The launcher returns false and shows nothing when ads are off.
     */
    boolean showInterstitial();

    /**
     * Same as the plain call, except that the launcher first sends the placement to analytics.
     */
    boolean showInterstitial(String placement);

    /** Hands the current callback to the platform; it reports onLoaded when a rewarded video is ready. */
    void setAdListener(AdListener listener);

    /** A null listener sends the reward to the callback last handed over. */
    void showRewardedVideo(AdListener listener);

    void setBannerVisible(boolean visible);

    void reportError(Exception e);

    /** A short message for the user. */
    void showMessage(String message);

    void sendLog(String category, String action, String label);

    void showLeaderboard(String name);

    void submitScore(String leaderboardId, int score);

    boolean hasNetwork();

    String getSystemLanguage();

    void restorePurchases();

    void setPurchaseListener(PurchaseListener listener);

    void startBilling();

    /**
     * Ad events. Callers override only what they need.
     */
    class AdListener {
        /** A rewarded video is ready to show. */
        public void onLoaded() {}

        public void onShown() {}

        /** The video was watched to the end. */
        public void onRewarded(String type, int amount) {}
    }

    /**
     * Handed over when billing (re)starts.
     */
    class PurchaseListener {
    }
}
