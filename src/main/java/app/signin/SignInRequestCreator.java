/*
 * Rebuilds a SignInRequest from a safe-parcel Parcel. It reads field 1 as the version code and
 * field 2 as a nested AccountRequest through that type's CREATOR, and skips unknown ids until the
 * header's end offset.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import account.AccountRequest;

/** Reads a {@link SignInRequest} with the field ids that its writeToParcel uses. */
public final class SignInRequestCreator implements Parcelable.Creator<SignInRequest> {
  @Override
  public SignInRequest createFromParcel(Parcel in) {
    int end = SafeParcelReader.validateObjectHeader(in);
    int versionCode = 0;
    // Left null when field 2 is absent, which matches a request written with a null
    // AccountRequest, as the round-trip test checks.
    AccountRequest request = null;
    while (in.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(in);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          versionCode = SafeParcelReader.readInt(in, header);
          break;
        case 2:
          request = SafeParcelReader.createParcelable(in, header, AccountRequest.CREATOR);
          break;
        default:
          // Other ids are stepped over using the length in their header, so the loop stays aligned
          // on field boundaries.
          SafeParcelReader.skipUnknownField(in, header);
      }
    }
    SafeParcelReader.ensureAtEnd(in, end);
    return new SignInRequest(versionCode, request);
  }

  @Override
  public SignInRequest[] newArray(int size) {
    return new SignInRequest[size];
  }
}
