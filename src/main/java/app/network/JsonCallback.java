/*
 * Retrofit callback that parses a response body into a JSONObject and reports to a two-argument
 * callback. It passes (null, json) on success and (exception, null) on a network failure, an error
 * status or a parse failure.
 */
package app.network;

import java.util.Objects;

import kotlin.jvm.functions.Function2;
import okhttp3.ResponseBody;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class JsonCallback implements Callback<ResponseBody> {
    public final Function2 callback;

    public JsonCallback(Function2 callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Only the throwable's message is carried over into a new Exception.
        this.callback.invoke(new Exception(t.getMessage()), null);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                this.callback.invoke(null, new JSONObject(body != null ? body.string() : null));
                return;
            }
            ApiErrors.Companion companion = ApiErrors.companion;
            ResponseBody errorBody = response.errorBody();
            // A non-successful response with no error body makes requireNonNull throw, and the
            // catch reports that exception.
            Objects.requireNonNull(errorBody);
            this.callback.invoke(ApiErrors.Companion.parseError(companion, errorBody), null);
        } catch (Exception e) {
            // A body that is empty or not JSON is passed on as the error.
            this.callback.invoke(e, null);
        }
    }
}
