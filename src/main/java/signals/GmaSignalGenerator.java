package signals;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.DispatchGroup;
import com.unity3d.scar.adapter.common.signals.SignalCallbackListener;
import com.unity3d.scar.adapter.common.signals.SignalsCollectorBase;
import com.unity3d.scar.adapter.common.signals.SignalsStorage;

public class GmaSignalGenerator extends SignalsCollectorBase {
  private AdRequestFactory requestFactory;

  public GmaSignalGenerator(AdRequestFactory requestFactory) {
    this.requestFactory = requestFactory;
  }

  @Override
  public void getSCARSignal(
      Context context,
      String scarBiddingSignal,
      boolean interstitial,
      DispatchGroup listener,
      SignalsStorage options) {
    AdRequest request = requestFactory.buildAdRequest();
    // Any non-interstitial request is treated as rewarded, so no other format is produced here.
    AdFormat adFormat =
        interstitial ? AdFormat.INTERSTITIAL : AdFormat.REWARDED;
    QueryInfo.generate(
        context, adFormat, request, new BiddingSignalCallback(
            scarBiddingSignal, new SignalCallbackListener<>(listener, options)));
  }

  @Override
  public void getSCARSignal(
      Context context, boolean interstitial, DispatchGroup listener, SignalsStorage options) {
    // The signal name comes from the same flag as the ad format, so the two always agree.
    String signalStr = interstitial ? "gmaScarBiddingInterstitialSignal" : "gmaScarBiddingRewardedSignal";
    getSCARSignal(context, signalStr, interstitial, listener, options);
  }
}
