/*
 * Bridges the GMA query-info callback to a signal listener. A failure is passed on as its message;
 * a success passes the stored signal name, the generated query string and the QueryInfo.
 */
package signals;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;
import com.unity3d.scar.adapter.common.signals.ISignalCallbackListener;

public class BiddingSignalCallback extends QueryInfoGenerationCallback {
  private String signal;

  private ISignalCallbackListener listener;

  public BiddingSignalCallback(String signal, ISignalCallbackListener listener) {
    this.signal = signal;
    this.listener = listener;
  }

  @Override
  public void onFailure(String errorMessage) {
    listener.onFailure(errorMessage);
  }

  @Override
  public void onSuccess(QueryInfo queryInfo) {
    // The name given at construction is passed first, so the listener receives the result under
    // that signal name.
    listener.onSuccess(signal, queryInfo.getQuery(), queryInfo);
  }
}
