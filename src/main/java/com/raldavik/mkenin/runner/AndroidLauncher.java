/*
 * Creates FarmGame with itself as the bridge and hands it to the Android backend. It answers the
 * game's platform calls through three fields: AdNetwork for ads, Leaderboard for scores and
 * Analytics for events. Interstitials and the banner honour the flag set by initAds, but rewarded
 * videos do not check it. Ad events reach the game only through the rewarded path, since
 * interstitials pass an empty callback.
 */
package com.raldavik.mkenin.runner;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;

import platform.AdNetwork;
import platform.Analytics;
import platform.Leaderboard;

/**
 * The Android entry point: runs FarmGame in the engine's Android backend and serves its
 * PlatformBridge. Billing answers unpaid.
 */
public class AndroidLauncher extends AndroidApplication implements PlatformBridge {

    final AdNetwork ads = new AdNetwork();
    final Leaderboard leaderboard = new Leaderboard();
    final Analytics analytics = new Analytics();
    FarmGame game;
    /** The callback last handed over; rewards shown without a listener go here. */
    private AdListener adCallback;
    /**
     * False until initAds runs, so interstitials and the banner stay off until then.
     */
    private boolean adsEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        game = new FarmGame(this);
        // Billing is set before initialize passes the game to the backend.
        game.billing = new x1.f_2();
        initialize(game);
    }

    @Override
    public void initAds(boolean adsEnabled) {
        this.adsEnabled = adsEnabled;
    }

    @Override
    public void showInterstitial(AdListener listener) {
        // The listener is not used, so no ad event is reported back for this call.
        showInterstitial();
    }

    @Override
    public boolean showInterstitial() {
        if (!adsEnabled) return false;
        ads.showInterstitial(new AdNetwork.Callback() {});
        return true;
    }

    @Override
    public boolean showInterstitial(String placement) {
        // The event is logged even when ads are off, because the flag is checked afterwards.
        analytics.event("ads", "interstitial", placement);
        return showInterstitial();
    }

    @Override
    public void setAdListener(AdListener listener) {
        adCallback = listener;
        // When a rewarded video is already loaded, the new listener is told at once.
        if (listener != null && ads.isRewardedReady()) listener.onLoaded();
    }

    @Override
    public void showRewardedVideo(AdListener listener) {
        // The listener is fixed when the video starts, so a later setAdListener does not redirect
        // this reward. If both are null, the events are dropped.
        final AdListener target = listener != null ? listener : adCallback;
        ads.showRewarded(new AdNetwork.Callback() {
            @Override
            public void onShown() {
                if (target != null) target.onShown();
            }

            @Override
            public void onRewarded(String type, int amount) {
                if (target != null) target.onRewarded(type, amount);
            }
        });
    }

    @Override
    public void setBannerVisible(boolean visible) {
        ads.bannerVisible = visible && adsEnabled;
    }

    @Override
    public void reportError(Exception e) {
        Log.e("FarmGame", "error", e);
    }

    @Override
    public void showMessage(String message) {
        // Toasts must be shown from the Android main thread, which runOnUiThread posts to, while
        // calls may come from the game's render thread.
        runOnUiThread(() -> Toast.makeText(this, message, Toast.LENGTH_SHORT).show());
    }

    @Override
    public void sendLog(String category, String action, String label) {
        analytics.event(category, action, label);
    }

    @Override
    public void showLeaderboard(String name) {
        leaderboard.show(name);
    }

    @Override
    public void submitScore(String leaderboardId, int score) {
        leaderboard.submit(leaderboardId, score);
    }

    @Override
    public boolean hasNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        // A null capabilities object, as with no active network, gives false.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    @Override
    public String getSystemLanguage() {
        // Gives the language of the first preferred locale as a lowercase code such as en.
        return getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    @Override
    public void restorePurchases() {
        // c is called only when e returns true.
        if (game.billing.e()) game.billing.c();
    }

    @Override
    public void setPurchaseListener(PurchaseListener listener) {
        // Billing answers unpaid, so the listener is never called.
    }

    @Override
    public void startBilling() {
        Log.i("billing", "start");
    }
}
