/*
 * Reads the secure setting ANDROID_ID through the context's content resolver on every call, with
 * no caching.
 */
package util;

import android.content.Context;
import android.provider.Settings;

public class DeviceInfo {
    /**
     * The device's ANDROID_ID; null when the device has none.
     */
    public static String readId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
