package app.network2;

import b0.h0.e;
import b0.h0.f;
import b0.h0.i;
import b0.h0.o;
import b0.h0.s;
import b0.h0.t_2;

import com.pritebex.faithful.models.Layout;
import com.pritebex.faithful.models.LayoutItem;
import com.pritebex.faithful.models.Media;
import com.pritebex.faithful.models.Pastor;
import com.pritebex.faithful.models.SearchResult;

import java.util.ArrayList;

import z.m0;

/**
 * Every call passes the token first under the key "accessToken". A name in braces in a path
 * matches the argument given that same name.
 */
public interface ContentApi {
    @f("category")
    b0.b<m0> getCategories(@i("accessToken") String accessToken);

    @f("pastortag")
    b0.b<m0> getPastorTags(@i("accessToken") String accessToken);

    @f("playlists/detail/{id}")
    b0.b<LayoutItem> getPlaylistDetail(@i("accessToken") String accessToken, @s("id") String playlistId);

    @f("layouts/current/3")
    b0.b<Layout> getCurrentLayout(@i("accessToken") String accessToken);

    @f("pastors")
    b0.b<ArrayList<Pastor>> getPastors(@i("accessToken") String accessToken);

    /**
     * The layout title is sent under the key "layout", not in the path.
     */
    @f("layouts/layoutbyname")
    b0.b<Layout> getLayoutByName(@i("accessToken") String accessToken, @t_2("layout") String layoutTitle);

    @f("pastors/{id}")
    b0.b<Pastor> getPastorById(@i("accessToken") String accessToken, @s("id") String pastorId);

    /**
     * Keys ending in "[]" are sent as written, and each takes a whole list.
     */
    @e
    @o("search")
    b0.b<ArrayList<SearchResult>> searchMedia(@i("accessToken") String accessToken, @b0.h0.c("gte") Integer gte, @b0.h0.c("lte") Integer lte, @b0.h0.c("terms") String terms, @b0.h0.c("mediaTypes[]") ArrayList<String> mediaTypes, @b0.h0.c("pastorNames[]") ArrayList<String> pastorNames);

    @f("media/details/{id}")
    b0.b<Media> getMediaDetails(@i("accessToken") String accessToken, @s("id") String mediaId);

    @f("layouts/sermons")
    b0.b<LayoutItem> getSermonsLayout(@i("accessToken") String accessToken);

    @f("media/pastor/{id}/sermons")
    b0.b<ArrayList<Media>> getPastorSermons(@i("accessToken") String accessToken, @s("id") String pastorId);

    @f("playlists/pastor/{id}")
    b0.b<ArrayList<LayoutItem>> getPastorPlaylists(@i("accessToken") String accessToken, @s("id") String pastorId);
}
