package signals;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import q5.d_2;
import q5.e_2;
import q5.f_2;

public class GmaSignalGenerator extends e_2 {
  private b6.a_2 requestFactory;

  public GmaSignalGenerator(b6.a_2 requestFactory) {
    this.requestFactory = requestFactory;
  }

  @Override
  public void c(
      Context context,
      String scarBiddingSignal,
      boolean interstitial,
      com.unity3d.scar.adapter.common.a_2 listener,
      f_2 options) {
    AdRequest request = requestFactory.a();
    // Any non-interstitial request is treated as rewarded, so no other format is produced here.
    AdFormat adFormat =
        interstitial ? AdFormat.INTERSTITIAL : AdFormat.REWARDED;
    QueryInfo.generate(
        context, adFormat, request, new BiddingSignalCallback(
            scarBiddingSignal, new d_2<>(listener, options)));
  }

  @Override
  public void d(
      Context context, boolean interstitial, com.unity3d.scar.adapter.common.a_2 listener, f_2 options) {
    // The signal name comes from the same flag as the ad format, so the two always agree.
    String signalStr = interstitial ? "gmaScarBiddingInterstitialSignal" : "gmaScarBiddingRewardedSignal";
    c(context, signalStr, interstitial, listener, options);
  }
}
