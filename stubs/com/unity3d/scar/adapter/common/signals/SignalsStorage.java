// Stand-in for the Unity SCAR adapter's signals storage (obfuscated q5.f_2): signal name to query.
package com.unity3d.scar.adapter.common.signals;

import java.util.LinkedHashMap;
import java.util.Map;

public class SignalsStorage {
    public final Map<String, String> signals = new LinkedHashMap<>();
}
