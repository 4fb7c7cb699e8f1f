/*
 * An id and message pair that Gson fills from JSON and that can be passed as a Parcelable.
 * writeToParcel writes id and then msg, and the Parcel constructor must read them back in that
 * same order.
 */
package com.soldalin.slct.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PayAttentionPublicAddress implements Parcelable {
    @SerializedName(value = "id")
    public String id;
    @SerializedName(value = "msg")
    public String msg;

    public PayAttentionPublicAddress() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.msg);

    }

    /**
     * Mirrors writeToParcel. If the two reads were swapped, id would receive the message text and
     * msg the id.
     */
    protected PayAttentionPublicAddress(android.os.Parcel in) {
        this.id = in.readString();
        this.msg = in.readString();

    }

    /**
     * Android looks up this static field by name when rebuilding instances. newArray returns an
     * array of null slots for typed arrays.
     */
    public static final Parcelable.Creator<PayAttentionPublicAddress> CREATOR = new Parcelable.Creator<PayAttentionPublicAddress>() {
        @Override
        public PayAttentionPublicAddress createFromParcel(android.os.Parcel source) {
            return new PayAttentionPublicAddress(source);
        }

        @Override
        public PayAttentionPublicAddress[] newArray(int size) {
            return new PayAttentionPublicAddress[size];
        }
    };
}
