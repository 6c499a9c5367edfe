/*
 * Parcelable sign-in response pairing a ConnectionResult with an AccountInfo and a version code.
 * SignInCallbacksStub reads it through CREATOR for transaction 8 and hands it to onResolveAccount,
 * and writeToParcel emits version, result and account as fields 1, 2 and 3.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import account.AccountInfo;

/** Response delivered to {@link SignInCallbacks#onResolveAccount}. */
public final class ResolveAccountResponse extends AbstractSafeParcelable {
  public static final Parcelable.Creator<ResolveAccountResponse> CREATOR = new ResolveAccountResponseCreator();
  private final ConnectionResult connectionResult;
  private final AccountInfo accountInfo;

  ResolveAccountResponse(int versionCode,
      ConnectionResult connectionResult, AccountInfo accountInfo) {
    this.versionCode = versionCode;
    this.connectionResult = connectionResult;
    this.accountInfo = accountInfo;
  }

  public final ConnectionResult getConnectionResult() {
    return this.connectionResult;
  }

  public final AccountInfo getAccountInfo() {
    return this.accountInfo;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    int begin = SafeParcelWriter.beginObjectHeader(dest);
    SafeParcelWriter.writeInt(dest, 1, versionCode);
    // Because the last argument is false, a null ConnectionResult or AccountInfo is left out of
    // the parcel rather than written as a null field.
    SafeParcelWriter.writeParcelable(dest, 2, connectionResult, flags, false);
    SafeParcelWriter.writeParcelable(dest, 3, accountInfo, flags, false);
    SafeParcelWriter.finishObjectHeader(dest, begin);
  }

  /**
   * Declared last but set in the constructor and written first, as field 1.
   */
  final int versionCode;
}
