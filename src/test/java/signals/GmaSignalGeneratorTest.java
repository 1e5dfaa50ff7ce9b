package signals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GmaSignalGeneratorTest {

    @After
    public void removeGenerator() {
        QueryInfo.generator = null;
    }

    @Test
    public void flagPicksFormatAndSignalName() {
        Context context = RuntimeEnvironment.getApplication();
        AdRequest request = new AdRequest();
        List<AdFormat> formats = new ArrayList<>();
        List<QueryInfoGenerationCallback> callbacks = new ArrayList<>();
        QueryInfo.generator = (ctx, format, adRequest, callback) -> {
            assertSame(context, ctx);
            assertSame(request, adRequest);
            formats.add(format);
            callbacks.add(callback);
        };
        q5.f_2 storage = new q5.f_2();
        GmaSignalGenerator generator = new GmaSignalGenerator(() -> request);

        generator.d(context, true, new com.unity3d.scar.adapter.common.a_2(), storage);
        generator.d(context, false, new com.unity3d.scar.adapter.common.a_2(), storage);
        callbacks.get(0).onSuccess(new QueryInfo("q-inter"));
        callbacks.get(1).onSuccess(new QueryInfo("q-rewarded"));

        assertEquals(List.of(AdFormat.INTERSTITIAL, AdFormat.REWARDED), formats);
        assertEquals("q-inter", storage.signals.get("gmaScarBiddingInterstitialSignal"));
        assertEquals("q-rewarded", storage.signals.get("gmaScarBiddingRewardedSignal"));
    }
}
