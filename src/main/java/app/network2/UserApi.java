/*
 * Retrofit interface for account calls: sign-up, login, validation, sync, profile updates, daily
 * playlists, favourites and watched-media updates. Sign-up and login send their token in an
 * accesstoken2 header and validation in accessToken2, while the other calls use accessToken, so
 * each call needs the token that matches its header.
 */
package app.network2;

import com.pritebex.faithful.models.DailyPlaylist;
import com.pritebex.faithful.models.Media;
import com.pritebex.faithful.models.User;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface UserApi {
    /**
     * pastorsFollowed is sent as repeated pastorsFollowed[] form fields, one per id, while
     * pastorAttributes travels as a single string.
     */
    @POST("users/signup")
    @FormUrlEncoded
    Call<ResponseBody> signUp(@Header("accesstoken2") String accessToken, @Field("email") String email, @Field("pastorAttributes") String pastorAttributes, @Field("pastorsFollowed[]") ArrayList<String> pastorsFollowed);

    @PUT("users/updatewatchedmedia")
    Call<ResponseBody> updateWatchedMedia(@Header("accessToken") String accessToken, @Query("mediaId") String mediaId);

    @GET("users/clearDaily")
    Call<ResponseBody> clearDailyPlaylists(@Header("accessToken") String accessToken);

    @GET("users/sync")
    Call<User> syncUser(@Header("accessToken") String accessToken);

    @POST("users/login")
    @FormUrlEncoded
    Call<ResponseBody> login(@Header("accesstoken2") String accessToken, @Field("email") String email);

    @GET("users/daily")
    Call<ArrayList<DailyPlaylist>> getDailyPlaylists(@Header("accessToken") String accessToken);

    @GET("users/favs")
    Call<ArrayList<Media>> getFavorites(@Header("accessToken") String accessToken);

    /**
     * The whole User becomes the request body through the registered converter.
     */
    @PUT("users/update")
    Call<ResponseBody> updateUser(@Header("accessToken") String accessToken, @Body User user);

    @FormUrlEncoded
    @POST("users/validate")
    Call<ResponseBody> validateUser(@Header("accessToken2") String accessToken, @Field("userId") String userId, @Field("code") String code);
}
