/*
 * Implements both Retrofit callback methods with empty bodies, so neither a response nor a failure
 * triggers any action or logging.
 */
package app.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class NoOpCallback implements Callback<ResponseBody> {
    public NoOpCallback() {
    }

    // the result of the request is ignored
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable th) {
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
    }
}
