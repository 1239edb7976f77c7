package com.huawei.rcs.contact;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The services a contact's client offers, one bit each, as carried inside a ContactInfo parcel.
 */
public class Capabilities implements Parcelable {
    public static final Creator CREATOR = new Creator() {
        public Capabilities createFromParcel(Parcel in) {
            Capabilities capabilities = new Capabilities();
            capabilities.services = in.readInt();
            return capabilities;
        }

        public Capabilities[] newArray(int size) {
            return new Capabilities[size];
        }
    };
    private int services;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.services);
    }
}
