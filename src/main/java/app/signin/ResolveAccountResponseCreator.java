/*
 * Rebuilds a ResolveAccountResponse from a safe-parcel Parcel. It reads the object header to get
 * the end offset, then reads tagged fields until that offset: field 1 is the version, 2 the
 * ConnectionResult and 3 the AccountInfo, and any other id is skipped. It then builds the response
 * from whatever it read.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import account.AccountInfo;

/** Reads a {@link ResolveAccountResponse} with the field ids that its writeToParcel uses. */
public final class ResolveAccountResponseCreator implements Parcelable.Creator<ResolveAccountResponse> {
  @Override
  public ResolveAccountResponse createFromParcel(Parcel in) {
    int end = SafeParcelReader.validateObjectHeader(in);
    int versionCode = 0;
    ConnectionResult connectionResult = null;
    // Fields that are missing from the parcel keep these defaults, so a response written with null
    // parts reads back with null parts.
    AccountInfo accountInfo = null;
    while (in.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(in);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          versionCode = SafeParcelReader.readInt(in, header);
          break;
        case 2:
          connectionResult = SafeParcelReader.createParcelable(in, header, ConnectionResult.CREATOR);
          break;
        case 3:
          accountInfo = SafeParcelReader.createParcelable(in, header, AccountInfo.CREATOR);
          break;
        default:
          // Skipping by the header's size lets the reader step over ids it does not know and stay
          // aligned on the next field.
          SafeParcelReader.skipUnknownField(in, header);
      }
    }
    // Throws if the loop stopped anywhere but exactly at end, so an overrun field header cannot go
    // unnoticed.
    SafeParcelReader.ensureAtEnd(in, end);
    return new ResolveAccountResponse(versionCode, connectionResult, accountInfo);
  }

  @Override
  public ResolveAccountResponse[] newArray(int size) {
    return new ResolveAccountResponse[size];
  }
}
