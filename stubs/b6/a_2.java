// Stand-in for the Unity SCAR adapter's ad-request factory (obfuscated b6.a_2).
package b6;

import com.google.android.gms.ads.AdRequest;

public interface a_2 {
    AdRequest a();
}
