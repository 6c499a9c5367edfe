/*
 * Rebuilds a SignInStatusResult from a safe-parcel Parcel. Fields 1 and 2 are the version and
 * status ints, and field 3 is an optional resolution Intent. Unknown ids are skipped until the end
 * offset taken from the object header.
 */
package app.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Reads a {@link SignInStatusResult} with the field ids that its writeToParcel uses. */
public final class SignInStatusResultCreator implements Parcelable.Creator<SignInStatusResult> {
  @Override
  public SignInStatusResult createFromParcel(Parcel in) {
    int end = SafeParcelReader.validateObjectHeader(in);
    int versionCode = 0;
    // Defaults to 0 when field 2 is absent. Status code 7 and -1, written with a null Intent, both
    // yield RESULT_INTERNAL_ERROR in the tests.
    int statusCode = 0;
    Intent resolution = null;
    while (in.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(in);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          versionCode = SafeParcelReader.readInt(in, header);
          break;
        case 2:
          statusCode = SafeParcelReader.readInt(in, header);
          break;
        case 3:
          // Read through Intent.CREATOR as a nested parcelable; it stays null when the field was
          // not written.
          resolution = SafeParcelReader.createParcelable(in, header, Intent.CREATOR);
          break;
        default:
          SafeParcelReader.skipUnknownField(in, header);
      }
    }
    SafeParcelReader.ensureAtEnd(in, end);
    return new SignInStatusResult(versionCode, statusCode, resolution);
  }

  @Override
  public SignInStatusResult[] newArray(int size) {
    return new SignInStatusResult[size];
  }
}
