/*
 * Describes one screen section as Gson maps it: titles, header text and image, two display flags,
 * a sort weight, a published flag, an org string, raw layout parameters and a list of LayoutItem
 * rows. As a Parcelable it writes ten scalar fields in a fixed order and reads them back in the
 * same order. The layout parameters and the LayoutItem list do not go into the Parcel. The two
 * boxed flags use writeValue so that null survives, while isPublished is packed into a single
 * byte.
 */
package com.pritebex.faithful.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Layout implements Parcelable {

    public static final CREATOR CREATOR = new CREATOR(null);

    @SerializedName("title")
    private String title = "";

    /**
     * This is a primitive int, so it stays 0 when the JSON has no weight key.
     */
    @SerializedName("weight")
    private int weight;

    @SerializedName("layoutTitle")
    private String layoutTitle = "";

    @SerializedName("headerImage")
    private String headerImage = "";

    @SerializedName("headerTitle")
    private String headerTitle = "";

    @SerializedName("headerDesc")
    private String headerDesc = "";

    /**
     * Boxed and true by default, so a Gson object without the key shows the layout title. A null
     * written to a Parcel comes back as null, so callers of getShowLayoutTitle can receive null.
     */
    @SerializedName("showLayoutTitle")
    private Boolean showLayoutTitle = true;

    @SerializedName("showHeader")
    private Boolean showHeader = true;

    /**
     * This is a primitive boolean, so it is false when the key is absent.
     */
    @SerializedName("isPublished")
    private boolean isPublished;

    /**
     * Gson maps the key spelled "layoutParms" here. This JsonObject is not parceled and is null
     * after a round trip.
     */
    @SerializedName("layoutParms")
    private JsonObject layoutParams;

    /**
     * Not parceled. A Layout rebuilt from a Parcel holds the empty list from this initializer.
     */
    @SerializedName("layoutItems")
    private ArrayList<LayoutItem> layoutItems = new ArrayList<>();

    @SerializedName("org")
    private String org;

    public Layout() {
    }

    public final String getHeaderDesc() {
        return this.headerDesc;
    }

    public final String getHeaderImage() {
        return this.headerImage;
    }

    public final String getHeaderTitle() {
        return this.headerTitle;
    }

    public final ArrayList<LayoutItem> getLayoutItems() {
        return this.layoutItems;
    }

    public final JsonObject getLayoutParams() {
        return this.layoutParams;
    }

    public final String getLayoutTitle() {
        return this.layoutTitle;
    }

    public final String getOrg() {
        return this.org;
    }

    public final Boolean getShowHeader() {
        return this.showHeader;
    }

    public final Boolean getShowLayoutTitle() {
        return this.showLayoutTitle;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getWeight() {
        return this.weight;
    }

    public final boolean isPublished() {
        return this.isPublished;
    }

    public final void setHeaderDesc(String str) {
        this.headerDesc = str;
    }

    public final void setHeaderImage(String str) {
        this.headerImage = str;
    }

    public final void setHeaderTitle(String str) {
        this.headerTitle = str;
    }

    public final void setLayoutItems(ArrayList<LayoutItem> arrayList) {
        this.layoutItems = arrayList;
    }

    public final void setLayoutParams(JsonObject layoutParams) {
        this.layoutParams = layoutParams;
    }

    public final void setLayoutTitle(String str) {
        this.layoutTitle = str;
    }

    public final void setOrg(String str) {
        this.org = str;
    }

    public final void setPublished(boolean isPublished) {
        this.isPublished = isPublished;
    }

    public final void setShowHeader(Boolean bool) {
        this.showHeader = bool;
    }

    public final void setShowLayoutTitle(Boolean bool) {
        this.showLayoutTitle = bool;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final void setWeight(int i) {
        this.weight = i;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // Each write pairs with one read in the Parcel constructor at the same position. The ten
        // slots are title, weight, layoutTitle, headerImage, headerTitle, headerDesc,
        // showLayoutTitle, showHeader, isPublished and org.
        parcel.writeString(this.title);
        parcel.writeInt(this.weight);
        parcel.writeString(this.layoutTitle);
        parcel.writeString(this.headerImage);
        parcel.writeString(this.headerTitle);
        parcel.writeString(this.headerDesc);
        // writeValue tags the value with its type, so the reader can tell a Boolean from a null. A
        // plain writeByte could not carry null.
        parcel.writeValue(this.showLayoutTitle);
        parcel.writeValue(this.showHeader);
        // true is written as 1 and false as 0. The reader treats any non-zero byte as true.
        parcel.writeByte(this.isPublished ? (byte) 1 : (byte) 0);
        parcel.writeString(this.org);
    }

    public static final class CREATOR implements Parcelable.Creator<Layout> {
        private CREATOR() {
        }

        @Override // android.os.Parcelable.Creator
        public Layout createFromParcel(Parcel parcel) {
            return new Layout(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public Layout[] newArray(int i) {
            return new Layout[i];
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }
    }

    public Layout(Parcel parcel) {
        this();
        this.title = parcel.readString();
        this.weight = parcel.readInt();
        this.layoutTitle = parcel.readString();
        this.headerImage = parcel.readString();
        this.headerTitle = parcel.readString();
        this.headerDesc = parcel.readString();
        // For a Boolean, readValue decodes the value without needing to load classes, so the
        // loader taken from the primitive Boolean.TYPE is enough.
        Object readValue = parcel.readValue(Boolean.TYPE.getClassLoader());
        // Anything other than a Boolean becomes null instead of failing the cast, including the
        // null that was written for a null field.
        if (!(readValue instanceof Boolean)) {
            readValue = null;
        }
        this.showLayoutTitle = (Boolean) readValue;
        Object readValue2 = parcel.readValue(Boolean.TYPE.getClassLoader());
        this.showHeader = (Boolean) (readValue2 instanceof Boolean ? readValue2 : null);
        // Reads the single byte that writeByte produced: 1 gives true and 0 gives false.
        this.isPublished = parcel.readByte() != ((byte) 0);
        this.org = parcel.readString();
    }
}
