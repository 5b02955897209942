/*
 * Fetches the user's daily playlists when given a User. If ApiSetup.dataApi is still null, it
 * builds the shared services first with ApiSetup.initServices. It then enqueues getDailyPlaylists
 * with AppState.authToken, and DailyPlaylistCallback carries the result to callback. An empty
 * user, a null api or a null call returns without ever invoking callback.
 */
package app.network;

import com.pritebex.faithful.models.DailyPlaylist;
import com.pritebex.faithful.models.User;

import app.util.Checks;

import java.util.ArrayList;

import app.network2.UserApi;
import app.state.AppState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import retrofit2.Call;

public final class FetchDailyPlaylistsAction extends Lambda<Unit> implements Function1<User, Unit> {
    public final Function2 callback;

    public FetchDailyPlaylistsAction(Function2 callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public Unit invoke(User user) {
        handle(user);
        return Unit.INSTANCE;
    }

    public final void handle(User user) {
        if (!Checks.isEmpty(user, "user", "")) {
            UserApi userApi;
            Call<ArrayList<DailyPlaylist>> call;
            try {
                if (ApiSetup.dataApi == null) {
                    ApiSetup.initServices();
                }
                userApi = ApiSetup.dataApi;
            } catch (Exception e) {
                e.printStackTrace();
                userApi = ApiSetup.dataApi;
            }
            if (userApi != null) {
                call = userApi.getDailyPlaylists(AppState.authToken);
                if (call != null) {
                    call.enqueue(new DailyPlaylistCallback(this));
                }
            }
        }
    }
}
