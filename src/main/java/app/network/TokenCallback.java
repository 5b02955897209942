/*
 * Retrofit callback for a request that returns an auth token. On a 2xx reply it parses the body as
 * JSON and stores its "token" field in AppState.authToken. Only then does it pass (null, json) to
 * callback, so callback can rely on the new token already being set. Error replies go through
 * ApiErrors.Companion.parseError, and network failures are wrapped in an Exception.
 */
package app.network;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.state.AppState;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TokenCallback implements Callback<ResponseBody> {
    public final Function2 callback;

    public TokenCallback(Function2 callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable th) {
        try {
            th.printStackTrace();
            this.callback.invoke(new Exception(th), null);
        } catch (Exception e) {
            // the callback may throw an undeclared JSONException; anything else propagates
            if (!(e instanceof JSONException)) {
                throw e;
            }
            e.printStackTrace();
            // Only a JSONException from the first call leads to this second call with the wrapped
            // exception.
            this.callback.invoke(new Exception(e), null);
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                Intrinsics.checkNotNull(body);
                String str = body.string();
                JSONObject json = new JSONObject(str);
                // Throws JSONException when the token field is missing. The catch then reports the
                // error, and authToken keeps its previous value.
                AppState.authToken = json.get("token").toString();
                this.callback.invoke(null, json);
                return;
            }
            ApiErrors.Companion companion = ApiErrors.companion;
            ResponseBody errorBody = response.errorBody();
            Intrinsics.checkNotNull(errorBody);
            Exception exc = ApiErrors.Companion.parseError(companion, errorBody);
            this.callback.invoke(exc, null);
        } catch (Exception e2) {
            // This catch also receives exceptions thrown by callback, which then runs again with
            // that exception.
            e2.printStackTrace();
            this.callback.invoke(e2, null);
        }
    }
}
