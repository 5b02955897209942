/*
 * Retrofit callback for a token request that reports to a two-argument callback. On success it
 * reads "token" from the JSON body, stores it in AppState.authToken and invokes the callback with
 * (null, token). On a network failure, an error status or a parse error it invokes the callback
 * with (exception, null).
 */
package app.network;

import app.state.AppState;

import java.util.Objects;

import kotlin.jvm.functions.Function2;
import okhttp3.ResponseBody;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AuthCallback implements Callback<ResponseBody> {
    public final Function2 callback;

    public AuthCallback(Function2 callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Only the throwable's message is kept, wrapped in a new Exception.
        this.callback.invoke(new Exception(t.getMessage()), null);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                JSONObject jsonObject = new JSONObject(body != null ? body.string() : null);
                // The token is stored globally before the callback runs, so code reached from the
                // callback already sees it; a body without "token" throws and reaches the catch
                // instead.
                AppState.authToken = jsonObject.getString("token");
                this.callback.invoke(null, AppState.authToken);
                return;
            }
            ApiErrors.Companion companion = ApiErrors.companion;
            ResponseBody errorBody = response.errorBody();
            // An error response without an error body throws here, and the catch below reports
            // that exception.
            Objects.requireNonNull(errorBody);
            this.callback.invoke(ApiErrors.Companion.parseError(companion, errorBody), null);
        } catch (Exception e) {
            this.callback.invoke(e, null);
        }
    }
}
