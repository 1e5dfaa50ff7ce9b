/*
 * Checks that DeviceIdProvider keeps the first ANDROID_ID it reads. The value is written through
 * Robolectric's settings, read, then changed, and the second getId still returns the first value.
 */
package app.device;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdProviderTest {

    @Test
    public void readsTheIdOnceAndKeepsIt() {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
        DeviceIdProvider provider = new DeviceIdProvider(context);

        // The constructor and this first getId both run before the change, so the test does not
        // tell which of them does the reading.
        assertEquals("abc", provider.getId());
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "changed");
        assertEquals("abc", provider.getId());
    }
}
