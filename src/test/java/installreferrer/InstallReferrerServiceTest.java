/*
 * Tests the Binder proxy that InstallReferrerService.Stub.asInterface returns, against an
 * in-process Binder playing the referrer service. The proxy must send the interface token and the
 * request Bundle. It must hand back either the answer Bundle or the exception the remote wrote,
 * rethrown in the caller.
 */
package installreferrer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerServiceTest {

    /** A remote referrer service: answers with the referrer, or with the failure it is given. */
    static class FakeRemote extends Binder {
        RuntimeException failure;
        String packageSeen;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Throws unless the proxy wrote this descriptor first, so every call also checks the
            // token.
            data.enforceInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
            packageSeen = Codecs.createParcelable(data, Bundle.CREATOR).getString("package_name");
            if (failure != null) {
                // The failure goes into the reply, and the proxy's read of that reply throws it
                // again in the caller; IllegalStateException is among the types a Parcel can
                // carry.
                reply.writeException(failure);
                return true;
            }
            Bundle answer = new Bundle();
            answer.putString("install_referrer", "utm_source=test");
            reply.writeNoException();
            Codecs.writeParcelable(reply, answer);
            return true;
        }
    }

    @Test
    public void proxyRoundTripsTheBundle() throws RemoteException {
        FakeRemote remote = new FakeRemote();
        InstallReferrerService service = InstallReferrerService.Stub.asInterface(remote);
        Bundle request = new Bundle();
        request.putString("package_name", "com.example");

        Bundle answer = service.getInstallReferrer(request);

        assertEquals("utm_source=test", answer.getString("install_referrer"));
        assertEquals("com.example", remote.packageSeen);
        // The Binder has no local interface attached, so asInterface wrapped it in a proxy, which
        // hands the same Binder back.
        assertSame(remote, service.asBinder());
    }

    @Test
    public void proxyPassesTheRemoteFailureOn() throws RemoteException {
        FakeRemote remote = new FakeRemote();
        remote.failure = new IllegalStateException("nope");
        try {
            InstallReferrerService.Stub.asInterface(remote).getInstallReferrer(new Bundle());
            fail("the remote failure was swallowed");
        } catch (IllegalStateException expected) {
            assertEquals("nope", expected.getMessage());
        }
    }
}
