package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import account.AccountRequest;
import parcel.ParcelReader;

/** Reads a {@link SignInRequest} with the field ids that its writeToParcel uses. */
public final class SignInRequestCreator implements Parcelable.Creator<SignInRequest> {
  @Override
  public SignInRequest createFromParcel(Parcel in) {
    int end = ParcelReader.readHeader(in);
    int versionCode = 0;
    AccountRequest request = null;
    while (in.dataPosition() < end) {
      switch (ParcelReader.readFieldId(in)) {
        case 1:
          versionCode = ParcelReader.readInt(in);
          break;
        case 2:
          request = ParcelReader.readParcelable(in, AccountRequest.CREATOR);
          break;
        default:
          ParcelReader.skipField(in);
      }
    }
    return new SignInRequest(versionCode, request);
  }

  @Override
  public SignInRequest[] newArray(int size) {
    return new SignInRequest[size];
  }
}
