// Stand-in for the ad network SDK behind the launcher: an interstitial or a rewarded video "shows" at once and reports back (a rewarded one as watched to the end); a rewarded video is always ready; the banner is a visible flag.
package platform;

public class AdNetwork {

    /** What an ad reports back. */
    public interface Callback {
        default void onShown() {}

        default void onRewarded(String type, int amount) {}
    }

    public boolean bannerVisible;
    public int interstitialsShown;
    public int rewardedShown;

    public boolean isRewardedReady() {
        return true;
    }

    public void showInterstitial(Callback callback) {
        interstitialsShown++;
        callback.onShown();
    }

    public void showRewarded(Callback callback) {
        rewardedShown++;
        callback.onShown();
        callback.onRewarded("reward", 1);
    }
}
