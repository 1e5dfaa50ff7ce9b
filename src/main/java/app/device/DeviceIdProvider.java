/*
 * Supplies the device id, reading it through DeviceInfo on the first getId call and returning the
 * cached value on every later call.
 */
package app.device;

import android.content.Context;

import util.DeviceInfo;

public class DeviceIdProvider implements IdSource {
    private String cachedId;
    private boolean loaded = false;
    private final Context context;

    public DeviceIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public String getId() {
        // The loaded flag, not a null check, marks the first call, so a null id is cached as well
        // and is not read again.
        if (!this.loaded) {
            this.cachedId = DeviceInfo.readId(this.context);
            this.loaded = true;
        }

        return this.cachedId;
    }
}
