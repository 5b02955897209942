/*
 * Posts one play record to the play-data API and reports the result through a one-argument
 * callback. recordPlay builds the shared api object on first use and enqueues the POST. An
 * anonymous Retrofit callback then maps a network failure to an exception carrying its message, a
 * successful status to null, and any other status to ApiErrors.parseError applied to the error
 * body.
 */
package app.network;

import com.pritebex.faithful.models.PlayData;

import java.util.Objects;

import app.network2.PlayDataApi;

import kotlin.jvm.functions.Function1;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Records one play on the play-data API. The callback is invoked once per request that was sent:
 * with null when the play was stored, otherwise with the error.
 */
public final class PlayHistory {
    /**
     * Private, so the class is used only through its static recordPlay.
     */
    private PlayHistory() {
    }

    public static void recordPlay(PlayData playData, final Function1 callback) {
        PlayDataApi playDataApi;
        try {
            // The api is created on first use. A null api sends nothing, and the callback is not
            // called.
            if (HerokuApiSetup.herokuApi == null) {
                HerokuApiSetup.initHerokuApi();
            }
            playDataApi = HerokuApiSetup.herokuApi;
        } catch (Exception e) {
            e.printStackTrace();
            // A setup failure is only logged; the api stored at that point, possibly still null,
            // then decides whether anything is sent.
            playDataApi = HerokuApiSetup.herokuApi;
        }
        if (playDataApi != null) {
            Call<ResponseBody> call = playDataApi.postPlayData("YOUR_PLAY_DATA_API_KEY", playData);
            if (call != null) {
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // As in the other network callbacks, only the throwable's message is kept.
                        callback.invoke(new Exception(t.getMessage()));
                    }

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            callback.invoke(null);
                            return;
                        }
                        ApiErrors.Companion companion = ApiErrors.companion;
                        callback.invoke(ApiErrors.Companion.parseError(companion, Objects.requireNonNull(response.errorBody())));
                    }
                });
            }
        }
    }
}
