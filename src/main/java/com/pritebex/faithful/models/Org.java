/*
 * Holds an organisation's title, description, two image links and two flags as Gson maps them, and
 * writes all six fields to a Parcel. The four strings come first, then isPublished and isActive as
 * one byte each, and the Parcel constructor reads them in the same order. LayoutItem nests an Org
 * inside its own parcel through writeParcelable.
 */
package com.pritebex.faithful.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Org implements Parcelable {

    public static final CREATOR CREATOR = new CREATOR(null);

    @SerializedName("title")
    private String title = "";

    @SerializedName("imageUrl")
    private String imageUrl = "";

    @SerializedName("backgroundImageUrl")
    private String backgroundImageUrl = "";

    @SerializedName("desc")
    private String desc = "";

    /**
     * This is a primitive boolean, so it is false when the key is absent from the JSON.
     */
    @SerializedName("isPublished")
    private boolean isPublished;

    /**
     * Defaults to true, so an org whose JSON omits the key counts as active.
     */
    @SerializedName("isActive")
    private boolean isActive = true;

    public Org() {
    }

    public final String getBackgroundImageUrl() {
        return this.backgroundImageUrl;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isActive() {
        return this.isActive;
    }

    public final boolean isPublished() {
        return this.isPublished;
    }

    public final void setActive(boolean isActive) {
        this.isActive = isActive;
    }

    public final void setBackgroundImageUrl(String str) {
        this.backgroundImageUrl = str;
    }

    public final void setDesc(String str) {
        this.desc = str;
    }

    public final void setImageUrl(String str) {
        this.imageUrl = str;
    }

    public final void setPublished(boolean isPublished) {
        this.isPublished = isPublished;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.title);
        parcel.writeString(this.imageUrl);
        parcel.writeString(this.backgroundImageUrl);
        parcel.writeString(this.desc);
        // Each flag takes one byte: true is written as 1 and false as 0.
        parcel.writeByte(this.isPublished ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.isActive ? (byte) 1 : (byte) 0);
    }

    public static final class CREATOR implements Parcelable.Creator<Org> {
        private CREATOR() {
        }

        @Override // android.os.Parcelable.Creator
        public Org createFromParcel(Parcel parcel) {
            return new Org(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public Org[] newArray(int i) {
            return new Org[i];
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }
    }

    public Org(Parcel parcel) {
        this();
        // this() has already set the defaults, and each read replaces one of them. isActive's true
        // default therefore never survives here; it takes whatever byte was written.
        this.title = parcel.readString();
        this.imageUrl = parcel.readString();
        this.backgroundImageUrl = parcel.readString();
        this.desc = parcel.readString();
        // Any non-zero byte reads as true. The two byte reads must stay in the same order as the
        // two writes, because a swap would go unnoticed.
        this.isPublished = parcel.readByte() != ((byte) 0);
        this.isActive = parcel.readByte() != ((byte) 0);
    }
}
