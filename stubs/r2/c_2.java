// Stand-in for the install-referrer AIDL codecs (obfuscated r2.c_2): a Parcelable in and out of a Parcel.
package r2;

import android.os.Parcel;
import android.os.Parcelable;

public class c_2 {
    public static <T extends Parcelable> T a(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    public static void b(Parcel parcel, Parcelable value) {
        parcel.writeInt(1);
        value.writeToParcel(parcel, 0);
    }
}
