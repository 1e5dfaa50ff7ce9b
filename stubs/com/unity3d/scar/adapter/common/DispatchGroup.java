// Stand-in for the Unity SCAR adapter's dispatch group: passed along only.
package com.unity3d.scar.adapter.common;

public class DispatchGroup {
}
