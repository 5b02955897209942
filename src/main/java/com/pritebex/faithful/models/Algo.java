/*
 * Holds an algorithm type, a code string and a list of TextOptions as Gson maps them, and passes
 * the record between Android components as a Parcelable. Only algoType and code go into a Parcel,
 * and writeToParcel and the Parcel constructor must handle them in the same order.
 */
package com.pritebex.faithful.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Algo implements Parcelable {

    /**
     * Android finds the Creator through this public static field named CREATOR. The null argument
     * only selects the constructor that delegates to the private one.
     */
    public static final CREATOR CREATOR = new CREATOR(null);

    /**
     * This list is not written to a Parcel, so an Algo rebuilt from one holds the empty list set
     * here, not the original items.
     */
    @SerializedName("textOptions")
    private ArrayList<TextOptions> textOptions = new ArrayList<>();

    @SerializedName("code")
    private String code = "";

    @SerializedName("algoType")
    private String algoType;

    public Algo() {
    }

    public final String getAlgoType() {
        return this.algoType;
    }

    public final String getCode() {
        return this.code;
    }

    public final ArrayList<TextOptions> getTextOptions() {
        return this.textOptions;
    }

    public final void setAlgoType(String str) {
        this.algoType = str;
    }

    public final void setCode(String str) {
        this.code = str;
    }

    public final void setTextOptions(ArrayList<TextOptions> arrayList) {
        this.textOptions = arrayList;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // The Parcel constructor reads algoType and then code in this same order. A new field must
        // be added at the same position in both places.
        parcel.writeString(this.algoType);
        parcel.writeString(this.code);
    }

    public static final class CREATOR implements Parcelable.Creator<Algo> {
        private CREATOR() {
        }

        @Override // android.os.Parcelable.Creator
        public Algo createFromParcel(Parcel parcel) {
            return new Algo(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public Algo[] newArray(int i) {
            return new Algo[i];
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }
    }

    public Algo(Parcel parcel) {
        // this() runs the field initializers first, so textOptions starts as an empty list. code
        // then becomes null if null was written.
        this();
        this.algoType = parcel.readString();
        this.code = parcel.readString();
    }
}
