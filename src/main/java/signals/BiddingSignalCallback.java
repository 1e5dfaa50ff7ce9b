package signals;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import q5.a_2;

/**
 * Passes generation results to the listener, together with the signal name given at construction.
 */
public class BiddingSignalCallback extends QueryInfoGenerationCallback {
  private String signal;

  private a_2 listener;

  public BiddingSignalCallback(String signal, a_2 listener) {
    this.signal = signal;
    this.listener = listener;
  }

  @Override
  public void onFailure(String errorMessage) {
    listener.onFailure(errorMessage);
  }

  @Override
  public void onSuccess(QueryInfo queryInfo) {
    listener.a(signal, queryInfo.getQuery(), queryInfo);
  }
}
