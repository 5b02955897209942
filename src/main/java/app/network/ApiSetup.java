/*
 * Holds the API services in static fields. Callers create them lazily by calling initServices
 * whenever dataApi or authApi is null. Each call builds a new Retrofit and replaces both fields.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;

import com.pritebex.faithful.MainApplication;
import com.pritebex.faithful.R;

import app.network2.ContentApi;
import app.network2.UserApi;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the services of the app's API. Both share one Retrofit whose base URL is the string
 * resource api_base_url.
 */
public final class ApiSetup {
    public static UserApi dataApi;
    public static ContentApi authApi;

    private ApiSetup() {
    }

    public static void initServices() {
        // Calling getString on a null appContext throws, so this needs MainApplication to have set
        // it; the callers shown catch that failure and print it.
        Retrofit retrofit = newRetrofit(MainApplication.appContext.getString(R.string.api_base_url));
        dataApi = retrofit.create(UserApi.class);
        authApi = retrofit.create(ContentApi.class);
    }

    /**
     * Retrofit with Gson. Callbacks run on the main thread, as Retrofit does by itself on a
     * device; said here so that it holds on any VM.
     */
    static Retrofit newRetrofit(String baseUrl) {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callbackExecutor(mainThread::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
