// Stand-in for the Unity SCAR adapter's signals collector base (obfuscated q5.e_2): the two collect calls.
package q5;

import android.content.Context;

public abstract class e_2 {
    public abstract void c(Context context, String signalName, boolean interstitial,
                           com.unity3d.scar.adapter.common.a_2 group, f_2 storage);

    public abstract void d(Context context, boolean interstitial,
                           com.unity3d.scar.adapter.common.a_2 group, f_2 storage);
}
