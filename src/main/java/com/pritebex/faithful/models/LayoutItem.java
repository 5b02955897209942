/*
 * Models one layout row as Gson maps it: an id, type labels, a weight, publish and daily-verse
 * flags, a title and thumbnail, scripture text, an Org, an Algo, a duration, and lists of
 * MediaItem, TextOptions, topics and tags. A second constructor builds placeholder rows from a
 * view type code. Parceling writes fourteen fields in a fixed order and nests Org and Algo through
 * their own Creators. The four lists are not written, so a rebuilt item has an empty mediaItems
 * list and null textOptions, topics and tags.
 */
package com.pritebex.faithful.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LayoutItem implements Parcelable {

    public static final CREATOR CREATOR = new CREATOR(null);

    /**
     * There is no initializer, so _id is null until Gson or a Parcel supplies it.
     */
    @SerializedName("_id")
    private String _id;

    @SerializedName("mediaType")
    private String mediaType = "";

    @SerializedName("uxType")
    private String uxType = "";

    /**
     * Boxed with a default of 0. A null set through setWeight is written by writeValue and reads
     * back as null.
     */
    @SerializedName("weight")
    private Integer weight = 0;

    @SerializedName("isPublished")
    private Boolean isPublished = false;

    @SerializedName("title")
    private String title = "";

    @SerializedName("thumbnail")
    private String thumbnail = "";

    @SerializedName("mediaItems")
    private ArrayList<MediaItem> mediaItems = new ArrayList<>();

    @SerializedName("textOptions")
    private ArrayList<TextOptions> textOptions;

    @SerializedName("isDailyVerse")
    private Boolean isDailyVerse = false;

    @SerializedName("scriptureReference")
    private String scriptureReference = "";

    @SerializedName("scriptureText")
    private String scriptureText = "";

    @SerializedName("org")
    private Org org;

    @SerializedName("type")
    private String type;

    @SerializedName("algo")
    private Algo algo;

    /**
     * Defaults to 0f. readValue returns it as a Float, so 12.5f stays 12.5f, and a written null
     * reads back as null.
     */
    @SerializedName("duration")
    private Float duration = 0f;

    @SerializedName("topics")
    private ArrayList<String> topics;

    @SerializedName("tags")
    private ArrayList<String> tags;

    public LayoutItem() {
    }

    // View type 3 marks a header row, 8 a daily goal row.
    public LayoutItem(int viewType) {
        this();
        // Any other view type leaves mediaType as the empty string from its initializer. All the
        // other fields also keep their defaults.
        if (viewType == 3) {
            this.mediaType = "header";
        } else if (viewType == 8) {
            this.mediaType = "dailygoal";
        }
    }

    public final Algo getAlgo() {
        return this.algo;
    }

    public final Float getDuration() {
        return this.duration;
    }

    public final ArrayList<MediaItem> getMediaItems() {
        return this.mediaItems;
    }

    public final String getMediaType() {
        return this.mediaType;
    }

    public final Org getOrg() {
        return this.org;
    }

    public final String getScriptureReference() {
        return this.scriptureReference;
    }

    public final String getScriptureText() {
        return this.scriptureText;
    }

    public final ArrayList<String> getTags() {
        return this.tags;
    }

    public final ArrayList<TextOptions> getTextOptions() {
        return this.textOptions;
    }

    public final String getThumbnail() {
        return this.thumbnail;
    }

    public final String getTitle() {
        return this.title;
    }

    public final ArrayList<String> getTopics() {
        return this.topics;
    }

    public final String getType() {
        return this.type;
    }

    public final String getUxType() {
        return this.uxType;
    }

    public final Integer getWeight() {
        return this.weight;
    }

    public final String get_id() {
        return this._id;
    }

    public final Boolean isDailyVerse() {
        return this.isDailyVerse;
    }

    public final Boolean isPublished() {
        return this.isPublished;
    }

    public final void setAlgo(Algo algo) {
        this.algo = algo;
    }

    public final void setDailyVerse(Boolean bool) {
        this.isDailyVerse = bool;
    }

    public final void setDuration(Float duration) {
        this.duration = duration;
    }

    public final void setMediaItems(ArrayList<MediaItem> arrayList) {
        this.mediaItems = arrayList;
    }

    public final void setMediaType(String str) {
        this.mediaType = str;
    }

    public final void setOrg(Org org) {
        this.org = org;
    }

    public final void setPublished(Boolean bool) {
        this.isPublished = bool;
    }

    public final void setScriptureReference(String str) {
        this.scriptureReference = str;
    }

    public final void setScriptureText(String str) {
        this.scriptureText = str;
    }

    public final void setTags(ArrayList<String> arrayList) {
        this.tags = arrayList;
    }

    public final void setTextOptions(ArrayList<TextOptions> arrayList) {
        this.textOptions = arrayList;
    }

    public final void setThumbnail(String str) {
        this.thumbnail = str;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final void setTopics(ArrayList<String> arrayList) {
        this.topics = arrayList;
    }

    public final void setType(String str) {
        this.type = str;
    }

    public final void setUxType(String str) {
        this.uxType = str;
    }

    public final void setWeight(Integer num) {
        this.weight = num;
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
        // The Parcel constructor mirrors this sequence read for read. A new field must be inserted
        // at the same place in both, or every later value shifts into the wrong field.
        parcel.writeString(this._id);
        parcel.writeString(this.mediaType);
        parcel.writeString(this.uxType);
        parcel.writeValue(this.weight);
        parcel.writeValue(this.isPublished);
        parcel.writeString(this.title);
        parcel.writeString(this.thumbnail);
        parcel.writeValue(this.isDailyVerse);
        parcel.writeString(this.scriptureReference);
        parcel.writeString(this.scriptureText);
        // writeParcelable records the class name and then calls Org.writeToParcel. When org is
        // null it writes a null marker instead, so a missing org comes back as null.
        parcel.writeParcelable(this.org, i);
        parcel.writeString(this.type);
        // Algo is nested the same way. Only its algoType and code are written, so the rebuilt algo
        // has the empty textOptions list from its initializer.
        parcel.writeParcelable(this.algo, i);
        parcel.writeValue(this.duration);
    }

    public static final class CREATOR implements Parcelable.Creator<LayoutItem> {
        private CREATOR() {
        }

        @Override // android.os.Parcelable.Creator
        public LayoutItem createFromParcel(Parcel parcel) {
            return new LayoutItem(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public LayoutItem[] newArray(int i) {
            return new LayoutItem[i];
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }
    }

    public LayoutItem(Parcel parcel) {
        // this() runs first, so mediaItems is a new empty list. The reads below then overwrite the
        // scalar fields.
        this();
        this._id = parcel.readString();
        this.mediaType = parcel.readString();
        this.uxType = parcel.readString();
        // Reads back the weight slot. The instanceof test turns a null, or any value that is not
        // an Integer, into null rather than a ClassCastException.
        Object readValue = parcel.readValue(Integer.TYPE.getClassLoader());
        if (!(readValue instanceof Integer)) {
            readValue = null;
        }
        this.weight = (Integer) readValue;
        Object readValue2 = parcel.readValue(Boolean.TYPE.getClassLoader());
        if (!(readValue2 instanceof Boolean)) {
            readValue2 = null;
        }
        this.isPublished = (Boolean) readValue2;
        this.title = parcel.readString();
        this.thumbnail = parcel.readString();
        Object readValue3 = parcel.readValue(Boolean.TYPE.getClassLoader());
        if (!(readValue3 instanceof Boolean)) {
            readValue3 = null;
        }
        this.isDailyVerse = (Boolean) readValue3;
        this.scriptureReference = parcel.readString();
        this.scriptureText = parcel.readString();
        // Org's class loader lets readParcelable find Org's CREATOR by the class name that
        // writeParcelable stored.
        this.org = (Org) parcel.readParcelable(Org.class.getClassLoader());
        this.type = parcel.readString();
        this.algo = (Algo) parcel.readParcelable(Algo.class.getClassLoader());
        Object readValue4 = parcel.readValue(Float.TYPE.getClassLoader());
        this.duration = (Float) (readValue4 instanceof Float ? readValue4 : null);
    }
}
