/*
 * Turns the outcome of the media list request into one call of parent.callback. On success it also
 * stores the list in AppState.mediaList before the callback runs, so code started by the callback
 * already sees it. Network failures, error statuses, a missing body and exceptions while handling
 * all become the error argument.
 */
package app.network;

import com.pritebex.faithful.models.Media;

import java.util.ArrayList;
import java.util.Objects;

import app.state.AppState;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for FetchMediaListAction's request. It reports (error, list) through the
 * action's callback; exactly one of the two is non-null.
 */
public final class MediaCallback implements Callback<ArrayList<Media>> {
    public final FetchMediaListAction parent;

    public MediaCallback(FetchMediaListAction parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(Call<ArrayList<Media>> call, Throwable th) {
        // Only the throwable's message survives in the new Exception.
        this.parent.callback.invoke(new Exception(th.getMessage()), null);
    }

    @Override
    public void onResponse(Call<ArrayList<Media>> call, Response<ArrayList<Media>> response) {
        try {
            if (response.isSuccessful()) {
                // A success with no body throws here and is reported as the error.
                ArrayList<Media> list = Objects.requireNonNull(response.body());
                // FavoritesFragment shows AppState.mediaList, so the favorites are kept there too.
                AppState.mediaList = list;
                this.parent.callback.invoke(null, list);
                return;
            }
            // The error body's "message" becomes the error text.
            ApiErrors.Companion companion = ApiErrors.companion;
            Exception exc = ApiErrors.Companion.parseError(companion, Objects.requireNonNull(response.errorBody()));
            this.parent.callback.invoke(exc, null);
        } catch (Exception e) {
            // An exception thrown by the callback after a success is caught here as well, so the
            // callback can then run a second time with that error.
            this.parent.callback.invoke(e, null);
        }
    }
}
