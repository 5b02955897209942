package app.network2;

import b0.h0.e;
import b0.h0.f;
import b0.h0.i;
import b0.h0.o;
import b0.h0.p;
import b0.h0.t_2;

import com.pritebex.faithful.models.DailyPlaylist;
import com.pritebex.faithful.models.Media;
import com.pritebex.faithful.models.User;

import java.util.ArrayList;

import z.m0;

/**
 * signUp, login and validateUser take their token under a different key from the other calls. Keep
 * every key exactly as written.
 */
public interface UserApi {
    @o("users/signup")
    @e
    b0.b<m0> signUp(@i("accesstoken2") String accessToken, @b0.h0.c("email") String email, @b0.h0.c("pastorAttributes") String pastorAttributes, @b0.h0.c("pastorsFollowed[]") ArrayList<String> pastorsFollowed);

    /**
     * The media id is sent under the key "mediaId", not in the path.
     */
    @p("users/updatewatchedmedia")
    b0.b<m0> updateWatchedMedia(@i("accessToken") String accessToken, @t_2("mediaId") String mediaId);

    @f("users/clearDaily")
    b0.b<m0> clearDailyPlaylists(@i("accessToken") String accessToken);

    @f("users/sync")
    b0.b<User> syncUser(@i("accessToken") String accessToken);

    @o("users/login")
    @e
    b0.b<m0> login(@i("accesstoken2") String accessToken, @b0.h0.c("email") String email);

    @f("users/daily")
    b0.b<ArrayList<DailyPlaylist>> getDailyPlaylists(@i("accessToken") String accessToken);

    @f("users/favs")
    b0.b<ArrayList<Media>> getFavorites(@i("accessToken") String accessToken);

    @p("users/update")
    b0.b<m0> updateUser(@i("accessToken") String accessToken, @b0.h0.a User user);

    @e
    @o("users/validate")
    b0.b<m0> validateUser(@i("accessToken2") String accessToken, @b0.h0.c("userId") String userId, @b0.h0.c("code") String code);
}
