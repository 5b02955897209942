/*
 * Retrofit interface to read a user's recent play data and to post new play entries, with the
 * access token sent as a header.
 */
package app.network2;

import com.pritebex.faithful.models.PlayData;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PlayDataApi {
    /**
     * The read endpoints use the header name accesstoken and the post uses accessToken; HTTP
     * header names are case-insensitive.
     */
    @GET("playdata/last7daysraw/{userId}")
    Call<ArrayList<PlayData>> getLast7DaysPlayData(@Header("accesstoken") String accessToken, @Path("userId") String userId);

    @GET("playdata/last30days/{userId}")
    Call<ResponseBody> getLast30DaysPlayData(@Header("accesstoken") String accessToken, @Path("userId") String userId, @Query("goal") String goal);

    @POST("playdata/")
    Call<ResponseBody> postPlayData(@Header("accessToken") String accessToken, @Body PlayData playData);
}
