// Stand-in for the sign-in service of Play services (the service is not rebuilt): a Binder for
// ISignInService that answers a sign-in (transaction 12) by resolving the requested account at
// once and calling the client's callbacks back (transaction 8). It is in this package because the
// request's and the response's constructors and fields are package-private.
package app.signin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;

import account.AccountInfo;
import binder.BinderProxyBase;
import binder.BinderStubBase;
import binder.ParcelHelper;

public final class SignInServiceStandIn extends BinderStubBase {
    public SignInServiceStandIn() {
        super("com.google.android.gms.signin.internal.ISignInService");
    }

    @Override
    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        if (code != 12) {
            return false;
        }
        SignInRequest request = ParcelHelper.readParcelable(data, SignInRequest.CREATOR);
        IBinder callbacks = data.readStrongBinder();
        reply.writeNoException();
        String accountName = request.request.getAccountName();
        new CallbacksProxy(callbacks).onResolveAccount(new ResolveAccountResponse(1,
                new ConnectionResult(ConnectionResult.SUCCESS), new AccountInfo(accountName)));
        return true;
    }

    private static final class CallbacksProxy extends BinderProxyBase {
        CallbacksProxy(IBinder remote) {
            super(remote, "com.google.android.gms.signin.internal.ISignInCallbacks");
        }

        void onResolveAccount(ResolveAccountResponse response) throws RemoteException {
            Parcel data = obtainData();
            ParcelHelper.writeParcelable(data, response);
            sendTransaction(8, data);
        }
    }
}
