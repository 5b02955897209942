/*
 * Links one Media object to an id and an order number, as Gson reads them from JSON, and passes
 * the pair through Parcels. In a Parcel the fields appear as _id, then order as a tagged value,
 * then the nested Media parcel. The Parcel constructor reads them back in that same order.
 */
package com.pritebex.faithful.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MediaItem implements Parcelable {

    public static final CREATOR CREATOR = new CREATOR(null);

    @SerializedName("_id")
    private String _id = "";

    /**
     * Boxed with a default of 0. A null set through setOrder is written by writeValue and reads
     * back as null.
     */
    @SerializedName("order")
    private Integer order = 0;

    @SerializedName("media")
    private Media media;

    public MediaItem() {
    }

    public final Media getMedia() {
        return this.media;
    }

    public final Integer getOrder() {
        return this.order;
    }

    public final String get_id() {
        return this._id;
    }

    public final void setMedia(Media media) {
        this.media = media;
    }

    public final void setOrder(Integer num) {
        this.order = num;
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
        parcel.writeString(this._id);
        parcel.writeValue(this.order);
        // Media goes through its own writeToParcel, or is written as a null marker when media is
        // null.
        parcel.writeParcelable(this.media, i);
    }

    public static final class CREATOR implements Parcelable.Creator<MediaItem> {
        private CREATOR() {
        }

        @Override // android.os.Parcelable.Creator
        public MediaItem createFromParcel(Parcel parcel) {
            return new MediaItem(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public MediaItem[] newArray(int i) {
            return new MediaItem[i];
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }
    }

    public MediaItem(Parcel parcel) {
        this();
        this._id = parcel.readString();
        Object readValue = parcel.readValue(Integer.TYPE.getClassLoader());
        this.order = (Integer) (readValue instanceof Integer ? readValue : null);
        // Media's class loader lets readParcelable find the Media CREATOR by the stored class
        // name. A null marker yields null.
        this.media = (Media) parcel.readParcelable(Media.class.getClassLoader());
    }
}
