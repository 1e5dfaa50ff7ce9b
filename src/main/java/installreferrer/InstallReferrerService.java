package installreferrer;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InstallReferrerService extends IInterface
{

    Bundle getInstallReferrer(Bundle bundle)
            throws RemoteException;

    public static abstract class Stub extends BaseStub
            implements InstallReferrerService
    {
        public static class Proxy extends BaseProxy
                implements InstallReferrerService
        {

            @Override
            public final Bundle getInstallReferrer(Bundle bundle)
                    throws RemoteException
            {
                Parcel parcel = obtainAndWriteInterfaceToken();
                Codecs.writeParcelable(parcel, bundle);
                parcel = transactAndReadException(parcel);
                bundle = Codecs.createParcelable(parcel, android.os.Bundle.CREATOR);
                // Recycle only after the bundle has been read out of the parcel.
                parcel.recycle();
                return bundle;
            }

            Proxy(IBinder ibinder)
            {
                super(ibinder);
            }
        }


        /**
         * Returns null for a null binder. An object in this process that already implements the
         * interface is returned as is; any other binder is wrapped in a Proxy.
         */
        public static InstallReferrerService asInterface(IBinder ibinder)
        {
            if (ibinder == null)
            {
                return null;
            }
            IInterface iinterface = ibinder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
            if (iinterface instanceof InstallReferrerService)
            {
                return (InstallReferrerService)iinterface;
            } else
            {
                return new Proxy(ibinder);
            }
        }
    }

}
