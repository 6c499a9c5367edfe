/*
 * Parcelable Result whose status depends only on statusCode: zero means success, anything else an
 * internal error. The resolution Intent is carried and written to the parcel but not consulted by
 * getStatus. SignInCallbacksStub reads one from transaction 3 after a ConnectionResult and
 * discards both.
 */
package app.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** Simple status result. */
public final class SignInStatusResult extends AbstractSafeParcelable implements Result {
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
    // Status.RESULT_SUCCESS.
    this(2, 0, null);
  }

  @Override
  public final Status getStatus() {
    // Any nonzero code, positive or negative, gives Status.RESULT_INTERNAL_ERROR.
    if (statusCode == 0) {
      return Status.RESULT_SUCCESS;
    }
    return Status.RESULT_INTERNAL_ERROR;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    int begin = SafeParcelWriter.beginObjectHeader(dest);
    SafeParcelWriter.writeInt(dest, 1, versionCode);
    SafeParcelWriter.writeInt(dest, 2, this.statusCode);
    // The default constructor leaves resolution null, and since the last argument is false the
    // field is then skipped in the parcel instead of being written as a null.
    SafeParcelWriter.writeParcelable(dest, 3, this.resolution, flags, false);
    SafeParcelWriter.finishObjectHeader(dest, begin);
  }

  final int versionCode;
}
