/*
 * Tests the sign-in parcelables and the callbacks stub. The send helper marshals arguments the way
 * a remote caller would, runs transact, and checks how much of the data and reply parcels was
 * used. Each parcelable is written, read back with its CREATOR, and written again, and the two
 * byte arrays must match.
 */
package app.signin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import account.AccountInfo;
import account.AccountRequest;
import binder.ParcelHelper;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * The interface token that send writes first; the stub's transact checks it before reading any
     * arguments.
     */
    private static final String CALLBACKS = "com.google.android.gms.signin.internal.ISignInCallbacks";

    /**
     * Counts onResolveAccount calls and keeps the last response, so the tests can tell whether a
     * transaction code was forwarded or only acknowledged.
     */
    private static final class Callbacks extends SignInCallbacksStub {
        int calls;
        ResolveAccountResponse response;

        @Override
        public void onResolveAccount(ResolveAccountResponse response) {
            calls++;
            this.response = response;
        }
    }

    private static Parcel written(Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        return parcel;
    }

    /**
     * Rewinds before reading, then asserts that the creator consumed every byte, which catches
     * fields left unread or read past.
     */
    private static <T> T read(Parcel parcel, Parcelable.Creator<T> creator) {
        parcel.setDataPosition(0);
        T value = creator.createFromParcel(parcel);
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        return value;
    }

    /** Sends a call to the callbacks as the sign-in service does; true when it was handled. */
    private static boolean send(SignInCallbacksStub callbacks, int code, Parcelable... arguments) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(CALLBACKS);
        for (Parcelable argument : arguments) {
            // Each argument, including a null one, goes through ParcelHelper so that its framing
            // matches what the stub reads.
            ParcelHelper.writeParcelable(data, argument);
        }
        boolean handled = callbacks.transact(code, data, reply, 0);
        // The stub must read every argument it was sent; leftover bytes would mean a code's
        // signature and the arguments sent for it disagree.
        assertEquals(data.dataSize(), data.dataPosition());
        if (handled) {
            // Rethrows any exception the stub reported. A handled call then has exactly the 4-byte
            // no-exception marker in its reply, and an unhandled one has an empty reply.
            reply.readException();
        }
        assertEquals(handled ? 4 : 0, reply.dataSize());
        return handled;
    }

    @Test
    public void signInResolvesTheRequestedAccount() throws RemoteException {
        Callbacks callbacks = new Callbacks();
        // The proxy sends the request to the service, which answers through the callbacks with a
        // successful ConnectionResult and the requested account name.
        new SignInServiceProxy(new SignInServiceStandIn())
                .signIn(new SignInRequest(1, new AccountRequest("player@example.com")), callbacks);
        assertEquals(1, callbacks.calls);
        assertTrue(callbacks.response.getConnectionResult().isSuccess());
        assertEquals("player@example.com", callbacks.response.getAccountInfo().getAccountName());
    }

    @Test
    public void callbacksForwardResolveAccountAndAcknowledgeTheOtherKnownCodes() throws RemoteException {
        Callbacks callbacks = new Callbacks();
        Status status = new Status(0);
        // Codes 3, 4, 6, 7 and 9, each with the argument types the stub reads for it; code 6
        // carries a single null argument.
        Map<Integer, Parcelable[]> ignored = Map.of(
                3, new Parcelable[] {new ConnectionResult(0), new SignInStatusResult()},
                4, new Parcelable[] {status}, 6, new Parcelable[] {null},
                7, new Parcelable[] {status, GoogleSignInAccount.createDefault()},
                9, new Parcelable[] {new ScopeListResult(List.of("games"), null)});
        for (Map.Entry<Integer, Parcelable[]> call : ignored.entrySet()) {
            assertTrue(send(callbacks, call.getKey(), call.getValue()));
        }
        // None of those codes reaches onResolveAccount; only code 8, below, is forwarded.
        assertEquals(0, callbacks.calls);
        assertTrue(send(callbacks, 8, new ResolveAccountResponse(1, new ConnectionResult(0), null)));
        assertEquals(1, callbacks.calls);
        // Code 5 is not recognised, so transact returns false and the reply stays empty.
        assertFalse(send(callbacks, 5));
        // The plain adapter also handles code 8 with null inner parts without throwing.
        assertTrue(send(new SignInCallbacksAdapter(), 8, new ResolveAccountResponse(1, null, null)));
    }

    @Test
    public void parcelablesReadBackWhatTheyWrite() throws ReflectiveOperationException {
        Parcelable[] values = {new SignInRequest(2, new AccountRequest("a")), new SignInRequest(2, null),
                new ResolveAccountResponse(1, new ConnectionResult(4), new AccountInfo("a")),
                new ResolveAccountResponse(1, null, null), new ScopeListResult(List.of("s1", "s2"), "code"),
                new ScopeListResult(null, null), new SignInStatusResult(2, 7, new Intent("retry")),
                new SignInStatusResult()};
        for (Parcelable value : values) {
            // Each class exposes its creator as a public static CREATOR field, read here by
            // reflection so one loop covers every type.
            Parcelable.Creator<?> creator = (Parcelable.Creator<?>) value.getClass().getField("CREATOR").get(null);
            Parcelable copy = (Parcelable) read(written(value), creator);
            // Writing the copy must give the same bytes as writing the original, so every field
            // survives the round trip.
            assertArrayEquals(written(value).marshall(), written(copy).marshall());
        }
        SignInRequest request = read(written(values[0]), SignInRequest.CREATOR);
        assertEquals(2, request.versionCode);
        assertEquals("a", request.request.getAccountName());

        // A hand-built parcel puts unknown id 99 before field 2, to check that the creator skips
        // it and still reads the auth code.
        Parcel parcel = Parcel.obtain();
        int begin = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 99, "unknown", false);
        SafeParcelWriter.writeString(parcel, 2, "code", false);
        SafeParcelWriter.finishObjectHeader(parcel, begin);
        assertSame(Status.RESULT_SUCCESS, read(parcel, ScopeListResult.CREATOR).getStatus());
    }

    @Test
    public void statusFollowsTheCodes() {
        assertSame(Status.RESULT_SUCCESS, new ScopeListResult(null, "code").getStatus());
        assertSame(Status.RESULT_INTERNAL_ERROR, new ScopeListResult(List.of("games"), null).getStatus());
        assertSame(Status.RESULT_SUCCESS, new SignInStatusResult().getStatus());
        assertSame(Status.RESULT_INTERNAL_ERROR, new SignInStatusResult(2, 7, null).getStatus());
        assertSame(Status.RESULT_INTERNAL_ERROR, new SignInStatusResult(2, -1, null).getStatus());
    }
}
