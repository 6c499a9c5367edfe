package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import account.AccountInfo;
import common.ConnectionStatus;
import parcel.ParcelWriter;
import parcel.ParcelableBase;

/** Response delivered to {@link SignInCallbacks#onResolveAccount}. */
public final class ResolveAccountResponse extends ParcelableBase {
  public static final Parcelable.Creator<ResolveAccountResponse> CREATOR = new ResolveAccountResponseCreator();
  private final ConnectionStatus connectionResult;
  private final AccountInfo accountInfo;

  ResolveAccountResponse(int versionCode,
      ConnectionStatus connectionResult, AccountInfo accountInfo) {
    this.versionCode = versionCode;
    this.connectionResult = connectionResult;
    this.accountInfo = accountInfo;
  }

  /**
   * Getters return the references given to the constructor, which does not check them for null.
   */
  public final ConnectionStatus getConnectionResult() {
    return this.connectionResult;
  }

  public final AccountInfo getAccountInfo() {
    return this.accountInfo;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // Field 1 is the version, 2 the connection status, 3 the account info. SignInCallbacksStub
    // decodes this type for transaction 8.
    int begin = ParcelWriter.beginObject(dest);
    ParcelWriter.writeInt(dest, 1, versionCode);
    ParcelWriter.writeParcelable(dest, 2, connectionResult, flags, false);
    ParcelWriter.writeParcelable(dest, 3, accountInfo, flags, false);
    ParcelWriter.finishObject(dest, begin);
  }

  final int versionCode;
}
