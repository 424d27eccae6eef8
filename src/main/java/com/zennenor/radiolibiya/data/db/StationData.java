/*
 * Holds one radio station's details, filled by Gson through the JSON names on its fields and
 * passed between Android components as a Parcelable. The Parcel constructor and writeToParcel must
 * read and write the same fields in the same order, since a Parcel carries no field names. CREATOR
 * is what the platform uses to rebuild instances from a parcel.
 */
package com.zennenor.radiolibiya.data.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class StationData implements Parcelable {
    /**
     * Has no JSON name annotation, so Gson matches it by the field name itself.
     */
    public String uuid;
    @SerializedName("name")
    public String name;
    @SerializedName("logo")
    public String logo;
    @SerializedName("tags")
    public String tags;
    @SerializedName("countryCode")
    public String countryCode;
    @SerializedName("country")
    public String country;
    @SerializedName("state")
    public String state;
    @SerializedName("language")
    public String language;
    @SerializedName("url")
    public String url;
    @SerializedName("clickCount")
    public int clickCount;
    @SerializedName("clickTrend")
    public int clickTrend;
    @SerializedName("votes")
    public int votes;
    @SerializedName("isFavorite")
    public boolean isFavorite;
    /**
     * Not written to or read from the parcel, so a station rebuilt from a parcel has it null.
     */
    public Date lastPlayTime;

    public StationData() {
    }

    public static final Creator<StationData> CREATOR = new Creator<StationData>() {
        @Override
        public StationData createFromParcel(Parcel in) {
            return new StationData(in);
        }

        @Override
        public StationData[] newArray(int size) {
            return new StationData[size];
        }
    };

    protected StationData(Parcel in) {
        uuid = in.readString();
        name = in.readString();
        logo = in.readString();
        tags = in.readString();
        countryCode = in.readString();
        country = in.readString();
        state = in.readString();
        language = in.readString();
        url = in.readString();
        clickCount = in.readInt();
        clickTrend = in.readInt();
        votes = in.readInt();
        // The boolean travels as one byte: 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        isFavorite = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(name);
        dest.writeString(logo);
        dest.writeString(tags);
        dest.writeString(countryCode);
        dest.writeString(country);
        dest.writeString(state);
        dest.writeString(language);
        dest.writeString(url);
        dest.writeInt(clickCount);
        dest.writeInt(clickTrend);
        dest.writeInt(votes);
        dest.writeByte((byte) (isFavorite ? 1 : 0));
    }
}
