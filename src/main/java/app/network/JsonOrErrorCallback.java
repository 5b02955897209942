/*
 * Adapts a Retrofit raw-body callback to an (Exception, JSONObject) function. A 2xx body is parsed
 * into a JSONObject and passed as (null, json). A non-2xx error body is turned into an Exception
 * by ApiErrors.Companion.parseError and passed as (exc, null). A network failure is wrapped in a
 * new Exception.
 */
package app.network;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class JsonOrErrorCallback implements Callback<ResponseBody> {
    public final Function2 callback;

    public JsonOrErrorCallback(Function2 callback) {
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
            // Only a JSONException from the first call reaches this line; callback then runs a
            // second time with it wrapped.
            this.callback.invoke(new Exception(e), null);
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                // Throws when a successful response has no body; the catch below turns that into
                // callback(e, null).
                Intrinsics.checkNotNull(body);
                String str = body.string();
                // Body text that is not a JSON object throws JSONException, which is also routed
                // to the catch.
                JSONObject json = new JSONObject(str);
                this.callback.invoke(null, json);
                return;
            }
            ApiErrors.Companion companion = ApiErrors.companion;
            ResponseBody errorBody = response.errorBody();
            Intrinsics.checkNotNull(errorBody);
            Exception exc = ApiErrors.Companion.parseError(companion, errorBody);
            this.callback.invoke(exc, null);
        } catch (Exception e2) {
            e2.printStackTrace();
            this.callback.invoke(e2, null);
        }
    }
}
