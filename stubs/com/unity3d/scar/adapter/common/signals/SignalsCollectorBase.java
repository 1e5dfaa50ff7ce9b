// Stand-in for the Unity SCAR adapter's signals collector base (obfuscated q5.e_2): the two collect calls.
package com.unity3d.scar.adapter.common.signals;

import android.content.Context;
import com.unity3d.scar.adapter.common.DispatchGroup;

public abstract class SignalsCollectorBase {
    public abstract void getSCARSignal(Context context, String signalName, boolean interstitial,
                           DispatchGroup group, SignalsStorage storage);

    public abstract void getSCARSignal(Context context, boolean interstitial,
                           DispatchGroup group, SignalsStorage storage);
}
