/*
 * Checks that the boolean passed to GmaSignalGenerator picks the ad format: true stores an
 * interstitial signal and false a rewarded one. Each goes under its own key and is made of the
 * format name and the request.
 */
package signals;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.unity3d.scar.adapter.common.DispatchGroup;
import com.unity3d.scar.adapter.common.signals.SignalsStorage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GmaSignalGeneratorTest {

    @Test
    public void flagPicksFormatAndSignalName() {
        Context context = RuntimeEnvironment.getApplication();
        AdRequest request = new AdRequest();
        SignalsStorage storage = new SignalsStorage();
        // The supplier lambda returns the same AdRequest every time, so the expected strings can
        // be built from it.
        GmaSignalGenerator generator = new GmaSignalGenerator(() -> request);

        generator.getSCARSignal(context, true, new DispatchGroup(), storage);
        generator.getSCARSignal(context, false, new DispatchGroup(), storage);

        assertEquals("INTERSTITIAL " + request, storage.signals.get("gmaScarBiddingInterstitialSignal"));
        assertEquals("REWARDED " + request, storage.signals.get("gmaScarBiddingRewardedSignal"));
    }
}
