// Stand-in for the Unity SCAR adapter's dispatch group (obfuscated com.unity3d.scar.adapter.common.a_2): passed along only.
package com.unity3d.scar.adapter.common;

public class DispatchGroup {
}
