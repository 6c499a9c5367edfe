package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import parcel.ParcelReader;

/** Reads a {@link ScopeListResult} with the field ids that its writeToParcel uses. */
public final class ScopeListResultCreator implements Parcelable.Creator<ScopeListResult> {
  @Override
  public ScopeListResult createFromParcel(Parcel in) {
    int end = ParcelReader.readHeader(in);
    List<String> scopes = null;
    String authCode = null;
    while (in.dataPosition() < end) {
      switch (ParcelReader.readFieldId(in)) {
        case 1:
          scopes = ParcelReader.readStringList(in);
          break;
        case 2:
          authCode = ParcelReader.readString(in);
          break;
        default:
          ParcelReader.skipField(in);
      }
    }
    return new ScopeListResult(scopes, authCode);
  }

  @Override
  public ScopeListResult[] newArray(int size) {
    return new ScopeListResult[size];
  }
}
