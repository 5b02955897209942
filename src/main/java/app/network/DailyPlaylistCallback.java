/*
 * Turns the outcome of the daily playlists request into one call of parent.callback. A network
 * failure, an error status, a missing body or any exception while handling the response each
 * become the error argument.
 */
package app.network;

import com.pritebex.faithful.models.DailyPlaylist;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for FetchDailyPlaylistsAction's request. It reports (error, list) through the
 * action's callback; exactly one of the two is non-null.
 */
public final class DailyPlaylistCallback implements Callback<ArrayList<DailyPlaylist>> {
    public final FetchDailyPlaylistsAction parent;

    public DailyPlaylistCallback(FetchDailyPlaylistsAction parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(Call<ArrayList<DailyPlaylist>> call, Throwable th) {
        // Only the throwable's message is kept, so its type and stack trace are not passed on.
        this.parent.callback.invoke(new Exception(th.getMessage()), null);
    }

    @Override
    public void onResponse(Call<ArrayList<DailyPlaylist>> call, Response<ArrayList<DailyPlaylist>> response) {
        try {
            if (response.isSuccessful()) {
                // A success with no body throws here and is reported as the error.
                ArrayList<DailyPlaylist> list = Objects.requireNonNull(response.body());
                this.parent.callback.invoke(null, list);
                return;
            }
            // The error body's "message" becomes the error text.
            ApiErrors.Companion companion = ApiErrors.companion;
            // parseError takes the companion as an explicit first argument; a missing error body
            // throws into the catch below.
            Exception exc = ApiErrors.Companion.parseError(companion, Objects.requireNonNull(response.errorBody()));
            this.parent.callback.invoke(exc, null);
        } catch (Exception e) {
            this.parent.callback.invoke(e, null);
        }
    }
}
