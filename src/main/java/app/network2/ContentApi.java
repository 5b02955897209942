/*
 * Retrofit interface for reading content: categories, pastor tags, layouts, playlists, pastors,
 * media details and search. Every call sends the token in an accessToken header and returns a
 * Retrofit Call, which does nothing until the caller executes or enqueues it. Calls returning
 * ResponseBody leave parsing to the caller; the others are turned into model objects by whatever
 * converter the Retrofit builder registers.
 */
package app.network2;

import com.pritebex.faithful.models.Layout;
import com.pritebex.faithful.models.LayoutItem;
import com.pritebex.faithful.models.Media;
import com.pritebex.faithful.models.Pastor;
import com.pritebex.faithful.models.SearchResult;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ContentApi {
    @GET("category")
    Call<ResponseBody> getCategories(@Header("accessToken") String accessToken);

    @GET("pastortag")
    Call<ResponseBody> getPastorTags(@Header("accessToken") String accessToken);

    @GET("playlists/detail/{id}")
    Call<LayoutItem> getPlaylistDetail(@Header("accessToken") String accessToken, @Path("id") String playlistId);

    /**
     * The layout number is fixed in the path, so this always requests the same layout.
     */
    @GET("layouts/current/3")
    Call<Layout> getCurrentLayout(@Header("accessToken") String accessToken);

    @GET("pastors")
    Call<ArrayList<Pastor>> getPastors(@Header("accessToken") String accessToken);

    @GET("layouts/layoutbyname")
    Call<Layout> getLayoutByName(@Header("accessToken") String accessToken, @Query("layout") String layoutTitle);

    @GET("pastors/{id}")
    Call<Pastor> getPastorById(@Header("accessToken") String accessToken, @Path("id") String pastorId);

    /**
     * Sent as a form body; list fields repeat their key once per element, e.g. two media types
     * give two mediaTypes[] entries. Retrofit leaves out fields whose value is null.
     */
    @FormUrlEncoded
    @POST("search")
    Call<ArrayList<SearchResult>> searchMedia(@Header("accessToken") String accessToken, @Field("gte") Integer gte, @Field("lte") Integer lte, @Field("terms") String terms, @Field("mediaTypes[]") ArrayList<String> mediaTypes, @Field("pastorNames[]") ArrayList<String> pastorNames);

    @GET("media/details/{id}")
    Call<Media> getMediaDetails(@Header("accessToken") String accessToken, @Path("id") String mediaId);

    @GET("layouts/sermons")
    Call<LayoutItem> getSermonsLayout(@Header("accessToken") String accessToken);

    @GET("media/pastor/{id}/sermons")
    Call<ArrayList<Media>> getPastorSermons(@Header("accessToken") String accessToken, @Path("id") String pastorId);

    @GET("playlists/pastor/{id}")
    Call<ArrayList<LayoutItem>> getPastorPlaylists(@Header("accessToken") String accessToken, @Path("id") String pastorId);
}
