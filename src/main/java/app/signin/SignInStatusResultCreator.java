package app.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

/** Reads a {@link SignInStatusResult} with the field ids that its writeToParcel uses. */
public final class SignInStatusResultCreator implements Parcelable.Creator<SignInStatusResult> {
  @Override
  public SignInStatusResult createFromParcel(Parcel in) {
    int end = ParcelReader.readHeader(in);
    int versionCode = 0;
    int statusCode = 0;
    Intent resolution = null;
    while (in.dataPosition() < end) {
      switch (ParcelReader.readFieldId(in)) {
        case 1:
          versionCode = ParcelReader.readInt(in);
          break;
        case 2:
          statusCode = ParcelReader.readInt(in);
          break;
        case 3:
          resolution = ParcelReader.readParcelable(in, Intent.CREATOR);
          break;
        default:
          ParcelReader.skipField(in);
      }
    }
    return new SignInStatusResult(versionCode, statusCode, resolution);
  }

  @Override
  public SignInStatusResult[] newArray(int size) {
    return new SignInStatusResult[size];
  }
}
