// Stand-in for Play services' Status (not served by any registry here): a status code.
package com.google.android.gms.common.api;

import android.os.Parcel;

import parcel.ParcelableBase;

public final class Status extends ParcelableBase {
    /** Success. */
    public static final Status g = new Status(0);
    /** An internal error. */
    public static final Status k = new Status(8);

    public static final Creator<Status> CREATOR = new Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) {
            return new Status(in.readInt());
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusCode);
    }
}
