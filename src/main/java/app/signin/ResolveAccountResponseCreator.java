package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import account.AccountInfo;
import common.ConnectionStatus;
import parcel.ParcelReader;

/** Reads a {@link ResolveAccountResponse} with the field ids that its writeToParcel uses. */
public final class ResolveAccountResponseCreator implements Parcelable.Creator<ResolveAccountResponse> {
  @Override
  public ResolveAccountResponse createFromParcel(Parcel in) {
    int end = ParcelReader.readHeader(in);
    int versionCode = 0;
    ConnectionStatus connectionResult = null;
    AccountInfo accountInfo = null;
    while (in.dataPosition() < end) {
      switch (ParcelReader.readFieldId(in)) {
        case 1:
          versionCode = ParcelReader.readInt(in);
          break;
        case 2:
          connectionResult = ParcelReader.readParcelable(in, ConnectionStatus.CREATOR);
          break;
        case 3:
          accountInfo = ParcelReader.readParcelable(in, AccountInfo.CREATOR);
          break;
        default:
          ParcelReader.skipField(in);
      }
    }
    return new ResolveAccountResponse(versionCode, connectionResult, accountInfo);
  }

  @Override
  public ResolveAccountResponse[] newArray(int size) {
    return new ResolveAccountResponse[size];
  }
}
