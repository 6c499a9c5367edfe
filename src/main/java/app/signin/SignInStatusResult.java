package app.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import api.StatusResult;
import parcel.ParcelWriter;
import parcel.ParcelableBase;

/** Simple status result. */
public final class SignInStatusResult extends ParcelableBase implements StatusResult {
  public static final Parcelable.Creator<SignInStatusResult> CREATOR = new SignInStatusResultCreator();
  private int statusCode;

  private Intent resolution;

  SignInStatusResult(int versionCode, int statusCode, Intent resolution) {
    this.versionCode = versionCode;
    this.statusCode = statusCode;
    this.resolution = resolution;
  }

  public SignInStatusResult() {
    // Defaults to version 2 and status code 0 with no resolution, which getStatus() maps to
    // Status.g.
    this(2, 0, null);
  }

  @Override
  public final Status getStatus() {
    // Any nonzero code, positive or negative, gives Status.k.
    if (statusCode == 0) {
      return Status.g;
    }
    return Status.k;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // Field ids 1 to 3 are the wire layout; the reading side must use the same ids.
    int begin = ParcelWriter.beginObject(dest);
    ParcelWriter.writeInt(dest, 1, versionCode);
    ParcelWriter.writeInt(dest, 2, this.statusCode);
    ParcelWriter.writeParcelable(dest, 3, this.resolution, flags, false);
    ParcelWriter.finishObject(dest, begin);
  }

  final int versionCode;
}
