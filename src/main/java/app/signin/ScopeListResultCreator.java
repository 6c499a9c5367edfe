/*
 * Rebuilds a ScopeListResult from a safe-parcel Parcel. It reads field 1 as the scope string list
 * and field 2 as the auth code, and skips other ids until the object's end offset. Both values
 * stay null when absent.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.List;

/** Reads a {@link ScopeListResult} with the field ids that its writeToParcel uses. */
public final class ScopeListResultCreator implements Parcelable.Creator<ScopeListResult> {
  @Override
  public ScopeListResult createFromParcel(Parcel in) {
    int end = SafeParcelReader.validateObjectHeader(in);
    // Stays null when field 1 is absent, as in the test's hand-built parcel, which carries only
    // field 2 and an unknown id 99.
    List<String> scopes = null;
    String authCode = null;
    while (in.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(in);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          scopes = SafeParcelReader.createStringList(in, header);
          break;
        case 2:
          authCode = SafeParcelReader.createString(in, header);
          break;
        default:
          SafeParcelReader.skipUnknownField(in, header);
      }
    }
    // Reaching here with the position equal to end is required; otherwise ensureAtEnd throws
    // instead of returning a partly read result.
    SafeParcelReader.ensureAtEnd(in, end);
    return new ScopeListResult(scopes, authCode);
  }

  @Override
  public ScopeListResult[] newArray(int size) {
    return new ScopeListResult[size];
  }
}
