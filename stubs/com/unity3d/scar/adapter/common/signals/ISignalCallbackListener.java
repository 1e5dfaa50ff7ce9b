// Stand-in for the Unity SCAR adapter's signal listener (obfuscated q5.a_2): told a signal's query or the failure.
package com.unity3d.scar.adapter.common.signals;

public interface ISignalCallbackListener<T> {
    void onSuccess(String signalName, String query, T queryInfo);

    void onFailure(String errorMessage);
}
