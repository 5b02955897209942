package com.pritebex.faithful.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * Search hit whose fields Gson maps from the underscore-prefixed JSON keys.
 */
public final class SearchResult implements Parcelable {

  @SerializedName("_index")
  private String _index;
  @SerializedName("_type")
  private String _type;
  @SerializedName("_id")
  private String _id;

  @SerializedName("_source")
  private JsonObject _source = new JsonObject();

  public SearchResult() {}

  public final String get_id() {
    return _id;
  }

  public final String get_index() {
    return _index;
  }

  public final JsonObject get_source() {
    return _source;
  }

  public final String get_type() {
    return _type;
  }

  public final void set_id(String id) {
    _id = id;
  }

  public final void set_index(String index) {
    _index = index;
  }

  public final void set_source(JsonObject source) {
    _source = source;
  }

  public final void set_type(String type) {
    _type = type;
  }


  /**
   * Only the three strings are written; _source is left out, so an object rebuilt from a parcel
   * keeps the default new JsonObject.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(_index);

    dest.writeString(_type);

    dest.writeString(_id);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final CREATOR CREATOR = new CREATOR();

  public static final class CREATOR implements Parcelable.Creator<SearchResult> {
    private CREATOR() {}

    @Override
    public SearchResult createFromParcel(Parcel parcel) {
      return new SearchResult(parcel);
    }

    @Override
    public SearchResult[] newArray(int i) {
      return new SearchResult[i];
    }
  }

  /**
   * Constructor to use when re-constructing object
   * from a parcel
   *
   * @param in a parcel from which to read this object
   */
  public SearchResult(Parcel in) {
    // Reads must follow the write order in writeToParcel: _index, _type, then _id.
    _index = in.readString();

    _type = in.readString();

    _id = in.readString();
  }

}
