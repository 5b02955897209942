/*
 * Gson-mapped user record holding an id, email, pastor fields and lists of followed items,
 * favorites and attributes. save() sends the whole object through ApiSetup.dataApi.updateUser with
 * AppState.authToken. It reports the outcome to a callback as an exception or a parsed JSON
 * object, never both. Parcelling carries only the four string fields, so the lists come back null
 * from a Parcel. Serializable covers every field.
 */
package com.pritebex.faithful.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.state.AppState;
import app.network2.UserApi;
import app.network.ApiSetup;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class User implements Parcelable, Serializable {

  @SerializedName("_id")
  private String _id = "";

  @SerializedName("email")
  private String email = "";

  public User() {}

  public final String getEmail() {
    return this.email;
  }


  /**
   * Returns the stored list itself, so a caller's changes alter this user; null until set.
   */
  public final ArrayList<String> getFavorites() {
    return this.favorites;
  }

  @SerializedName("pastorCode")
  private String pastorCode = "";

  public final String getPastorCode() {
    return this.pastorCode;
  }

  @SerializedName("pastorAttributes")
  private ArrayList<String> pastorAttributes;
  @SerializedName("favorites")
  private ArrayList<String> favorites;
  @SerializedName("topicsFollowed")
  private ArrayList<String> topicsFollowed;
  @SerializedName("primaryPastor")
  private String primaryPastor;

  public final ArrayList<String> getPastorAttributes() {
    return this.pastorAttributes;
  }

  @SerializedName("pastorsFollowed")
  private ArrayList<String> pastorsFollowed;

  public final ArrayList<String> getPastorsFollowed() {
    return this.pastorsFollowed;
  }

  public final String getPrimaryPastor() {
    return this.primaryPastor;
  }

  public final ArrayList<String> getTopicsFollowed() {
    return this.topicsFollowed;
  }

  public final String get_id() {
    return this._id;
  }

  /**
   * Does nothing, and never calls the callback, when dataApi or the created call is null.
   * Otherwise the callback runs exactly once, with (exception, null) on failure or (null, json) on
   * success.
   */
  public final void save(Function2<? super Exception, ? super JSONObject, Unit> callback) {
    UserApi
        dataApi = ApiSetup.dataApi;
    if (dataApi != null) {
      AppState.UserRepository
          userRepository = AppState.UserRepository;
      // This user object is the request body, so every non-null field is sent.
      Call<ResponseBody> call = dataApi.updateUser(AppState.authToken, this);
      if (call != null) {
        call.enqueue(new Callback<ResponseBody>() {
          @Override
          public void onFailure(Call<ResponseBody> call, Throwable t) {
            callback.invoke(new Exception(t.getMessage()), null);
          }

          @Override
          public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            try {
              // Covers HTTP 2xx; any other status takes the error-body path.
              if (response.isSuccessful()) {
                ResponseBody body = response.body();
                JSONObject
                    token = new JSONObject(body != null ? body.string() : null);
                callback.invoke(null, token);
              } else {
                ResponseBody errorBody = response.errorBody();
                if (errorBody == null) {
                  // Thrown inside the try, so it reaches the catch and is passed to the callback
                  // as the error.
                  throw new NullPointerException();
                }
                // Always returns an Exception, either built from the server message or the parse
                // failure itself.
                Exception error = processErrorBody(errorBody);
                callback.invoke(error, null);
              }
            } catch (Exception e) {
              callback.invoke(e, null);
            }
          }
        });
      }
    }
  }

  /**
   * Reads the error body, parses it as JSON and wraps its "message" value: {"message":"Email in
   * use"} gives an Exception with text "Email in use". If the body is not JSON or lacks "message",
   * the thrown JSONException is returned instead.
   */
  private Exception processErrorBody(ResponseBody errorBody) {
    try {
      String
          cleanBody = errorBody.string();
      String
          errorBodyMsg = (new JSONObject(cleanBody)).get("message").toString();
      return new Exception(errorBodyMsg);
    } catch (Exception e) {
      e.printStackTrace();
      return e;
    }
  }


  public final void setEmail(String email) {
    this.email = email;
  }

  public final void setFavorites(ArrayList<String> favorites) {
    this.favorites = favorites;
  }


  public final void setPastorAttributes(ArrayList<String> pastorAttributes) {
    this.pastorAttributes = pastorAttributes;
  }

  public final void setPastorCode(String pastorCode) {
    this.pastorCode = pastorCode;
  }

  public final void setPastorsFollowed(ArrayList<String> pastorsFollowed) {
    this.pastorsFollowed = pastorsFollowed;
  }

  public final void setPrimaryPastor(String primaryPastor) {
    this.primaryPastor = primaryPastor;
  }

  public final void setTopicsFollowed(ArrayList<String> topicsFollowed) {
    this.topicsFollowed = topicsFollowed;
  }

  public final void set_id(String id) {
    this._id = id;
  }


  /**
   * Only _id, email, primaryPastor and pastorCode are written; the list fields are left out.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(_id);

    dest.writeString(email);

    dest.writeString(primaryPastor);

    dest.writeString(pastorCode);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Static CREATOR field that the Parcelable framework uses to rebuild User instances from a
   * Parcel.
   */
  public static final CREATOR CREATOR = new CREATOR();

  public static final class CREATOR implements Parcelable.Creator<User> {
    private CREATOR() {}

    @Override
    public User createFromParcel(Parcel parcel) {
      return new User(parcel);
    }

    @Override
    public User[] newArray(int i) {
      return new User[i];
    }
  }

  /**
   * Constructor to use when re-constructing object
   * from a parcel
   *
   * @param in a parcel from which to read this object
   */
  public User(Parcel in) {
    // Reads the four strings in the order writeToParcel wrote them; the lists stay null.
    _id = in.readString();

    email = in.readString();

    primaryPastor = in.readString();

    pastorCode = in.readString();
  }

}
