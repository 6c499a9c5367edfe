// Stand-in for Play services' signed-in account (not served by any registry here): the account's
// name.
package com.google.android.gms.auth.api.signin;

import android.os.Parcel;

import parcel.ParcelableBase;

public final class GoogleSignInAccount extends ParcelableBase {
    public static final Creator<GoogleSignInAccount> CREATOR = new Creator<GoogleSignInAccount>() {
        @Override
        public GoogleSignInAccount createFromParcel(Parcel in) {
            return new GoogleSignInAccount(in.readString());
        }

        @Override
        public GoogleSignInAccount[] newArray(int size) {
            return new GoogleSignInAccount[size];
        }
    };

    private final String accountName;

    public GoogleSignInAccount(String accountName) {
        this.accountName = accountName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountName);
    }
}
