/*
 * Three string fields that Gson maps from JSON and that can pass between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same order: key, then
 * dataType, then data.
 */
package com.soldalin.slct.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PageParams implements Parcelable {

    @SerializedName(value = "key")
    public String key;
    @SerializedName(value = "dataType")
    public String dataType;
    @SerializedName(value = "data")
    public String data;

    public PageParams() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.dataType);
        dest.writeString(this.data);
    }

    /**
     * Reads fields in the order they were written. Swapping two reads would put, for example,
     * dataType into key. writeString and readString carry null values through.
     */
    protected PageParams(Parcel in) {
        this.key = in.readString();
        this.dataType = in.readString();
        this.data = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel. newArray returns
     * an array whose slots are all null.
     */
    public static final Parcelable.Creator<PageParams> CREATOR = new Parcelable.Creator<PageParams>() {
        @Override
        public PageParams createFromParcel(Parcel source) {
            return new PageParams(source);
        }

        @Override
        public PageParams[] newArray(int size) {
            return new PageParams[size];
        }
    };
}
