/*
 * Delivers the reply to SyncDailyGoalAction's request to that action's callback. A successful body
 * becomes a JSONObject passed as (null, json). For an error response, the error body's "message"
 * field becomes the text of a new Exception. A transport failure becomes an Exception that holds
 * only the throwable's message.
 */
package app.network;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class JsonResponseCallback implements Callback<ResponseBody> {
    public final SyncDailyGoalAction parent;

    public JsonResponseCallback(SyncDailyGoalAction syncDailyGoalAction) {
        this.parent = syncDailyGoalAction;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable th) {
        // Only the message text is kept; the original throwable is not attached as a cause.
        this.parent.callback.invoke(new Exception(th.getMessage()), null);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                ResponseBody body = response.body();
                JSONObject json = new JSONObject(body != null ? body.string() : null);
                this.parent.callback.invoke(null, json);
            } catch (Exception e) {
                // Covers both body reading and JSON parsing errors, as well as exceptions thrown
                // by callback.
                this.parent.callback.invoke(e, null);
            }
            return;
        }
        Function2 callback = this.parent.callback;
        ResponseBody errorBody = response.errorBody();
        Intrinsics.checkNotNull(errorBody);
        Exception exc;
        try {
            String str = errorBody.string();
            // For example, an error body {"message":"bad id"} yields Exception("bad id"). A body
            // without that field, or one that is not JSON, makes the parse exception itself the
            // result.
            exc = new Exception(new JSONObject(str).get("message").toString());
        } catch (Exception e2) {
            exc = e2;
            e2.printStackTrace();
        }
        callback.invoke(exc, null);
    }
}
