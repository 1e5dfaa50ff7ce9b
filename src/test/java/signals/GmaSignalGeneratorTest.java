package signals;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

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
        q5.f_2 storage = new q5.f_2();
        GmaSignalGenerator generator = new GmaSignalGenerator(() -> request);

        generator.d(context, true, new com.unity3d.scar.adapter.common.a_2(), storage);
        generator.d(context, false, new com.unity3d.scar.adapter.common.a_2(), storage);

        assertEquals("INTERSTITIAL " + request, storage.signals.get("gmaScarBiddingInterstitialSignal"));
        assertEquals("REWARDED " + request, storage.signals.get("gmaScarBiddingRewardedSignal"));
    }
}
