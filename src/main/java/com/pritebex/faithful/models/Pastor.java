/*
 * Represents a pastor profile with an id, name, biography, four image links and a link. Gson fills
 * the fields, and the object is written to a Parcel as eight strings in a fixed order. compareTo
 * orders pastors by name and places a pastor without a name before pastors that have one.
 */
package com.pritebex.faithful.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Pastor implements Comparable<Pastor>, Parcelable {

    /**
     * Android looks this field up by name when unparceling, so it must stay public, static and
     * named CREATOR.
     */
    public static final CREATOR CREATOR = new CREATOR(null);

    /**
     * Every string starts as empty text. Gson uses the no-argument constructor, so a key that is
     * absent from the JSON reads back as "" rather than null.
     */
    @SerializedName("_id")
    private String _id = "";

    @SerializedName("name")
    private String name = "";

    @SerializedName("bio")
    private String bio = "";

    @SerializedName("imageUrl")
    private String imageUrl = "";

    @SerializedName("portraitImageUrl")
    private String portraitImageUrl = "";

    @SerializedName("profileImageUrl")
    private String profileImageUrl = "";

    @SerializedName("dailyImageUrl")
    private String dailyImageUrl = "";

    @SerializedName("link")
    private String link = "";

    public Pastor() {
    }

    public final String getBio() {
        return this.bio;
    }

    public final String getDailyImageUrl() {
        return this.dailyImageUrl;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final String getLink() {
        return this.link;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPortraitImageUrl() {
        return this.portraitImageUrl;
    }

    public final String getProfileImageUrl() {
        return this.profileImageUrl;
    }

    public final String get_id() {
        return this._id;
    }

    public final void setBio(String str) {
        this.bio = str;
    }

    public final void setDailyImageUrl(String str) {
        this.dailyImageUrl = str;
    }

    public final void setImageUrl(String str) {
        this.imageUrl = str;
    }

    public final void setLink(String str) {
        this.link = str;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final void setPortraitImageUrl(String str) {
        this.portraitImageUrl = str;
    }

    public final void setProfileImageUrl(String str) {
        this.profileImageUrl = str;
    }

    public final void set_id(String str) {
        this._id = str;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // All eight fields are strings, so reordering them here or in the Parcel constructor
        // raises no error but shifts values. For example, bio could arrive in name.
        parcel.writeString(this._id);
        parcel.writeString(this.name);
        parcel.writeString(this.bio);
        parcel.writeString(this.imageUrl);
        parcel.writeString(this.portraitImageUrl);
        parcel.writeString(this.profileImageUrl);
        parcel.writeString(this.dailyImageUrl);
        parcel.writeString(this.link);
    }

    // Compares by name; a missing name sorts before any present name.
    @Override // java.lang.Comparable
    public int compareTo(Pastor other) {
        // A null other throws on the first line and is caught, so it yields -1.
        try {
            String otherName = other.name;
            Integer num = null;
            if (otherName != null) {
                String thisName = this.name;
                if (thisName != null) {
                    // When both names are present this is a plain String.compareTo. It is
                    // case-sensitive and compares UTF-16 code units: "Abel" against "Boaz" gives
                    // 'A' minus 'B', which is -1. "abel" sorts after "Zed" because lowercase
                    // letters have higher codes.
                    num = Integer.valueOf(thisName.compareTo(otherName));
                }
            }
            // A null num means a name was missing. Two missing names are equal.
            if (num == null) {
                // Worked cases: a null this name against "Abel" gives -1, "Abel" against a null
                // other name gives 1, and two null names give 0.
                num = this.name == null ? (otherName == null ? 0 : -1) : 1;
            }
            return num.intValue();
        } catch (Exception unused) {
            // Any exception lands here and returns -1, not only the one thrown for a null other.
            return -1;
        }
    }

    public static final class CREATOR implements Parcelable.Creator<Pastor> {
        private CREATOR() {
        }

        @Override // android.os.Parcelable.Creator
        public Pastor createFromParcel(Parcel parcel) {
            return new Pastor(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public Pastor[] newArray(int i) {
            return new Pastor[i];
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }
    }

    public Pastor(Parcel parcel) {
        // this() first sets every string to empty text, but each read then replaces it. A name
        // written as null therefore reads back as null, which is one of the cases compareTo
        // handles.
        this();
        this._id = parcel.readString();
        this.name = parcel.readString();
        this.bio = parcel.readString();
        this.imageUrl = parcel.readString();
        this.portraitImageUrl = parcel.readString();
        this.profileImageUrl = parcel.readString();
        this.dailyImageUrl = parcel.readString();
        this.link = parcel.readString();
    }
}
