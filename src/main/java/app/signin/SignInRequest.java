package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import account.AccountRequest;
import parcel.ParcelWriter;
import parcel.ParcelableBase;

/** Parameters for performing a sign-in. */
public final class SignInRequest extends ParcelableBase {
  public static final Parcelable.Creator<SignInRequest> CREATOR = new SignInRequestCreator();
  final AccountRequest request;

  SignInRequest(int versionCode, AccountRequest request) {
    this.versionCode = versionCode;
    this.request = request;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // Version goes in field 1 and the account request in field 2; the reading side must use the
    // same ids.
    int begin = ParcelWriter.beginObject(dest);
    ParcelWriter.writeInt(dest, 1, versionCode);
    ParcelWriter.writeParcelable(dest, 2, request, flags, false);
    ParcelWriter.finishObject(dest, begin);
  }

  final int versionCode;
}
