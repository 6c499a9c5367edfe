/*
 * Binder stub for the ISignInCallbacks descriptor: dispatchTransaction reads each known
 * transaction's parcelables in their wire order, and only for transaction 8 passes the decoded
 * ResolveAccountResponse on to onResolveAccount, which subclasses such as SignInCallbacksAdapter
 * supply.
 */
package app.signin;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

import binder.BinderStubBase;
import binder.ParcelHelper;

public abstract class SignInCallbacksStub extends BinderStubBase implements SignInCallbacks {
  public SignInCallbacksStub() {
    // This descriptor string must match the one the remote side uses for the interface, or the
    // transactions will not be accepted.
    super("com.google.android.gms.signin.internal.ISignInCallbacks");
  }

  // Only transaction 8 is forwarded; the other known ones are read and ignored.
  @Override
  protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
    switch (code) {
      case 3:
        ParcelHelper.readParcelable(data, ConnectionResult.CREATOR);
        ParcelHelper.readParcelable(data, SignInStatusResult.CREATOR);
        break;
      case 4:
        ParcelHelper.readParcelable(data, Status.CREATOR);
        break;
      case 7:
        ParcelHelper.readParcelable(data, Status.CREATOR);
        ParcelHelper.readParcelable(data, GoogleSignInAccount.CREATOR);
        break;
      case 6:
        ParcelHelper.readParcelable(data, Status.CREATOR);
        break;
      case 9:
        ParcelHelper.readParcelable(data, ScopeListResult.CREATOR);
        break;
      case 8:
        ResolveAccountResponse response = ParcelHelper.readParcelable(data, ResolveAccountResponse.CREATOR);
        onResolveAccount(response);
        break;
      // Unknown codes return false and write nothing to reply.
      default:
        return false;
    }
    // Every handled code, including those whose payload is dropped, answers with an empty
    // no-exception reply.
    reply.writeNoException();
    return true;
  }
}
