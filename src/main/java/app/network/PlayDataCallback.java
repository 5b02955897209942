/*
 * Turns the Retrofit outcome of FetchPlayDataAction's request into a call on that action's
 * callback field. A network failure, an HTTP error parsed by ApiErrors.parseError, and any
 * exception thrown while handling the response, such as a missing body or error body, all reach
 * the callback the same way, as its first argument.
 */
package app.network;

import com.pritebex.faithful.models.PlayData;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for FetchPlayDataAction's request. It reports (error, list) through the
 * action's callback; exactly one of the two is non-null.
 */
public final class PlayDataCallback implements Callback<ArrayList<PlayData>> {
    public final FetchPlayDataAction parent;

    public PlayDataCallback(FetchPlayDataAction parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(Call<ArrayList<PlayData>> call, Throwable th) {
        // Only the message survives: the new Exception keeps neither the original type nor its
        // stack trace, and a throwable without a message yields an exception whose message is
        // null.
        this.parent.callback.invoke(new Exception(th.getMessage()), null);
    }

    @Override
    public void onResponse(Call<ArrayList<PlayData>> call, Response<ArrayList<PlayData>> response) {
        try {
            if (response.isSuccessful()) {
                // A success with no body throws here and is reported as the error.
                ArrayList<PlayData> list = Objects.requireNonNull(response.body());
                this.parent.callback.invoke(null, list);
                return;
            }
            // The error body's "message" becomes the error text.
            ApiErrors.Companion companion = ApiErrors.companion;
            Exception exc = ApiErrors.Companion.parseError(companion, Objects.requireNonNull(response.errorBody()));
            this.parent.callback.invoke(exc, null);
        } catch (Exception e) {
            this.parent.callback.invoke(e, null);
        }
    }
}
