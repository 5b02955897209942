package app.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.util.ISO8601Utils;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pritebex.faithful.MainApplication;
import com.pritebex.faithful.R;

import java.io.IOException;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;

import app.network2.ContentApi;
import app.network2.UserApi;

import okhttp3.OkHttpClient;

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
        Retrofit retrofit = newRetrofit(MainApplication.appContext.getString(R.string.api_base_url));
        dataApi = retrofit.create(UserApi.class);
        authApi = retrofit.create(ContentApi.class);
    }

    /**
     * Retrofit with OkHttp and a Gson that reads and writes dates as ISO 8601 text, the form the
     * API uses. Callbacks run on the main thread, as Retrofit does by itself on a device; said
     * here so that it holds on any VM.
     */
    static Retrofit newRetrofit(String baseUrl) {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient.Builder().build())
                .callbackExecutor(mainThread::post)
                .addConverterFactory(GsonConverterFactory.create(newGson()))
                .build();
    }

    static Gson newGson() {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, new TypeAdapter<Date>() {
                    @Override
                    public void write(JsonWriter out, Date value) throws IOException {
                        if (value == null) {
                            out.nullValue();
                        } else {
                            out.value(ISO8601Utils.format(value, true));
                        }
                    }

                    @Override
                    public Date read(JsonReader in) throws IOException {
                        if (in.peek() == JsonToken.NULL) {
                            in.nextNull();
                            return null;
                        }
                        try {
                            return ISO8601Utils.parse(in.nextString(), new ParsePosition(0));
                        } catch (ParseException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                })
                .create();
    }
}
