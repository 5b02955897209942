/*
 * Carries one playlist as Gson reads it from JSON: an id, a title, a description, uxType,
 * mediaType, type and a list of MediaItem. It passes the playlist through Android Parcels as six
 * strings in a fixed order: _id, title, desc, uxType, mediaType, type. The mediaItems list is
 * never parceled, so a copy rebuilt from a Parcel carries only the empty list from its
 * initializer.
 */
package com.pritebex.faithful.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DailyPlaylist implements Parcelable {

    /**
     * Android locates the Creator through this static field named CREATOR, so the field must keep
     * that name and stay public.
     */
    public static final CREATOR CREATOR = new CREATOR(null);

    /**
     * Every string starts as empty text, because Gson builds the object through the no-argument
     * constructor. A key that is absent from the JSON therefore reads back as "" rather than null.
     */
    @SerializedName("_id")
    private String _id = "";

    @SerializedName("title")
    private String title = "";

    @SerializedName("mediaItems")
    private ArrayList<MediaItem> mediaItems = new ArrayList<>();

    @SerializedName("desc")
    private String desc = "";

    @SerializedName("uxType")
    private String uxType = "";

    @SerializedName("mediaType")
    private String mediaType = "";

    @SerializedName("type")
    private String type = "";

    public DailyPlaylist() {
    }

    public final String getDesc() {
        return this.desc;
    }

    public final ArrayList<MediaItem> getMediaItems() {
        return this.mediaItems;
    }

    public final String getMediaType() {
        return this.mediaType;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getType() {
        return this.type;
    }

    public final String getUxType() {
        return this.uxType;
    }

    public final String get_id() {
        return this._id;
    }

    public final void setDesc(String str) {
        this.desc = str;
    }

    /**
     * Stores the given list reference as it is. A caller that keeps the list and later changes it
     * also changes this playlist.
     */
    public final void setMediaItems(ArrayList<MediaItem> arrayList) {
        this.mediaItems = arrayList;
    }

    public final void setMediaType(String str) {
        this.mediaType = str;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final void setType(String str) {
        this.type = str;
    }

    public final void setUxType(String str) {
        this.uxType = str;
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
        // All six slots are strings, so a swapped pair raises no error at run time. If desc were
        // written before title, for example, the reader would put the description into title.
        parcel.writeString(this._id);
        parcel.writeString(this.title);
        parcel.writeString(this.desc);
        parcel.writeString(this.uxType);
        parcel.writeString(this.mediaType);
        parcel.writeString(this.type);
    }

    public static final class CREATOR implements Parcelable.Creator<DailyPlaylist> {
        private CREATOR() {
        }

        @Override // android.os.Parcelable.Creator
        public DailyPlaylist createFromParcel(Parcel parcel) {
            return new DailyPlaylist(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public DailyPlaylist[] newArray(int i) {
            return new DailyPlaylist[i];
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }
    }

    public DailyPlaylist(Parcel parcel) {
        // this() applies the initializers first. Each readString then overwrites one field, so a
        // field written as null is null here, not empty text.
        this();
        this._id = parcel.readString();
        this.title = parcel.readString();
        this.desc = parcel.readString();
        this.uxType = parcel.readString();
        this.mediaType = parcel.readString();
        this.type = parcel.readString();
    }
}
