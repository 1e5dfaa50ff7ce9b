// Stand-in for the install-referrer AIDL codecs (obfuscated r2.c_2): a Parcelable in and out of a Parcel.
package installreferrer;

import android.os.Parcel;
import android.os.Parcelable;

public class Codecs {
    public static <T extends Parcelable> T createParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    public static void writeParcelable(Parcel parcel, Parcelable value) {
        parcel.writeInt(1);
        value.writeToParcel(parcel, 0);
    }
}
