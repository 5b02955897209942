/*
 * Keeps the play-data service in a static field. initHerokuApi builds it with ApiSetup's Retrofit
 * setup, so its callbacks also run on the main thread, and each call replaces the previous
 * instance.
 */
package app.network;

import com.pritebex.faithful.MainApplication;
import com.pritebex.faithful.R;

import app.network2.PlayDataApi;

/**
 * Builds the play-data service on its own host, the string resource play_data_base_url.
 */
public final class HerokuApiSetup {
    public static PlayDataApi herokuApi;

    private HerokuApiSetup() {
    }

    public static void initHerokuApi() {
        herokuApi = ApiSetup.newRetrofit(MainApplication.appContext.getString(R.string.play_data_base_url))
                .create(PlayDataApi.class);
    }
}
