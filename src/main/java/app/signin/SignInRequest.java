/*
 * Parcelable wrapper around an AccountRequest plus a version code, which SignInServiceProxy.signIn
 * writes into transaction 12 ahead of the callbacks interface. writeToParcel emits the version as
 * field 1 and the request as field 2, omitting field 2 when request is null.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import account.AccountRequest;

/** Parameters for performing a sign-in. */
public final class SignInRequest extends AbstractSafeParcelable {
  public static final Parcelable.Creator<SignInRequest> CREATOR = new SignInRequestCreator();
  final AccountRequest request;

  SignInRequest(int versionCode, AccountRequest request) {
    this.versionCode = versionCode;
    this.request = request;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    int begin = SafeParcelWriter.beginObjectHeader(dest);
    SafeParcelWriter.writeInt(dest, 1, versionCode);
    SafeParcelWriter.writeParcelable(dest, 2, request, flags, false);
    SafeParcelWriter.finishObjectHeader(dest, begin);
  }

  final int versionCode;
}
