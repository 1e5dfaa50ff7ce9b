// Stand-in for the Unity SCAR adapter's signal callback listener (obfuscated q5.d_2): stores each query in the storage; a failure is dropped.
package com.unity3d.scar.adapter.common.signals;

import com.unity3d.scar.adapter.common.DispatchGroup;
import com.unity3d.scar.adapter.common.signals.ISignalCallbackListener;

public class SignalCallbackListener<T> implements ISignalCallbackListener<T> {
    private final SignalsStorage storage;

    public SignalCallbackListener(DispatchGroup group, SignalsStorage storage) {
        this.storage = storage;
    }

    @Override
    public void onSuccess(String signalName, String query, T queryInfo) {
        storage.signals.put(signalName, query);
    }

    @Override
    public void onFailure(String errorMessage) {
    }
}
