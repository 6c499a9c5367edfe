package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import java.util.List;

import api.StatusResult;
import parcel.ParcelWriter;
import parcel.ParcelableBase;

/** Result holding a list of scopes and an optional code; it succeeds when the code is set. */
public final class ScopeListResult extends ParcelableBase implements StatusResult {
  public static final Parcelable.Creator<ScopeListResult> CREATOR = new ScopeListResultCreator();

  private final List<String> scopes;

  private final String authCode;

  public ScopeListResult(List<String> scopes, String authCode) {
    this.scopes = scopes;
    this.authCode = authCode;
  }

  @Override
  public final Status getStatus() {
    // Only a null code yields Status.k; the scope list plays no part in the status.
    if (authCode != null) {
      return Status.g;
    }
    return Status.k;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    int begin = ParcelWriter.beginObject(dest);
    // Field 1 holds the scopes and field 2 the code; the reading side must use the same ids.
    ParcelWriter.writeStringList(dest, 1, this.scopes, false);
    ParcelWriter.writeString(dest, 2, this.authCode, false);
    ParcelWriter.finishObject(dest, begin);
  }
}
