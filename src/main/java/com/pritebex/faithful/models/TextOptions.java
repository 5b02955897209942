/*
 * Key and value string pair that Gson maps under the same JSON names and that can be passed in a
 * Parcel. writeToParcel and the Parcel constructor must write and read the two strings in the same
 * order.
 */
package com.pritebex.faithful.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class TextOptions implements Parcelable {

  /**
   * When Gson fills an object made by the no-arg constructor, a missing key keeps this
   * empty-string default.
   */
  @SerializedName("textKey")
  private String textKey = "";
  @SerializedName("textValue")
  private String textValue = "";

  public TextOptions() {}

  public final String getTextKey() {
    return textKey;
  }

  public final String getTextValue() {
    return textValue;
  }


  public final void setTextKey(String value) {
    textKey = value;
  }

  public final void setTextValue(String value) {
    textValue = value;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Key first, then value; the Parcel constructor reads them back in this order.
    dest.writeString(textKey);

    dest.writeString(textValue);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Static CREATOR field that the Parcelable framework uses to rebuild instances and arrays.
   */
  public static final CREATOR CREATOR = new CREATOR();

  public static final class CREATOR implements Parcelable.Creator<TextOptions> {
    private CREATOR() {}

    @Override
    public TextOptions createFromParcel(Parcel parcel) {
      return new TextOptions(parcel);
    }

    @Override
    public TextOptions[] newArray(int i) {
      return new TextOptions[i];
    }
  }

  /**
   * Constructor to use when re-constructing object
   * from a parcel
   *
   * @param in a parcel from which to read this object
   */
  public TextOptions(Parcel in) {
    // readString returns null where null was written, so either field can be null after
    // unparcelling.
    textKey = in.readString();

    textValue = in.readString();
  }
}
