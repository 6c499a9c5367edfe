package app.signin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BinderProxyBase;
import binder.ParcelHelper;

/** Client-side proxy for the sign-in service binder. */
public final class SignInServiceProxy extends BinderProxyBase {
  SignInServiceProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.signin.internal.ISignInService");
  }

  /** Signs the user in using the specified request. */
  public final void signIn(SignInRequest request, SignInCallbacks callbacks)
      throws RemoteException {
    Parcel parcel = obtainData();
    ParcelHelper.writeParcelable(parcel, request);
    ParcelHelper.writeInterface(parcel, callbacks);
    // Transaction 12 carries the request, then the callbacks binder; the receiving side must read
    // them in that order.
    sendTransaction(12, parcel);
  }
}
