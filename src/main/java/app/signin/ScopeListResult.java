package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

/** Result holding a list of scopes and an optional code; it succeeds when the code is set. */
public final class ScopeListResult extends AbstractSafeParcelable implements Result {
  public static final Parcelable.Creator<ScopeListResult> CREATOR = new ScopeListResultCreator();

  private final List<String> scopes;

  private final String authCode;

  public ScopeListResult(List<String> scopes, String authCode) {
    this.scopes = scopes;
    this.authCode = authCode;
  }

  @Override
  public final Status getStatus() {
    // Only a null code yields RESULT_INTERNAL_ERROR; the scope list plays no part in the status.
    if (authCode != null) {
      return Status.RESULT_SUCCESS;
    }
    return Status.RESULT_INTERNAL_ERROR;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    int begin = SafeParcelWriter.beginObjectHeader(dest);
    // Field 1 holds the scopes and field 2 the code; the reading side must use the same ids.
    SafeParcelWriter.writeStringList(dest, 1, this.scopes, false);
    SafeParcelWriter.writeString(dest, 2, this.authCode, false);
    SafeParcelWriter.finishObjectHeader(dest, begin);
  }
}
