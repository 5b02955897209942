/*
 * Requests thirty days of the user's play data along with the stored daily goal duration. The
 * duration is read from preferences as an int and sent as a string. The call goes through
 * HerokuApiSetup.herokuApi, which is built on first use, and JsonResponseCallback hands the JSON
 * result or error to callback.
 */
package app.network;

import com.pritebex.faithful.models.User;

import app.util.Checks;

import app.network2.PlayDataApi;
import app.state.AppState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import okhttp3.ResponseBody;

import retrofit2.Call;

public final class SyncDailyGoalAction extends Lambda<Unit> implements Function1<User, Unit> {
    public final Function2 callback;

    public SyncDailyGoalAction(Function2 callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public Unit invoke(User user) {
        handle(user);
        return Unit.INSTANCE;
    }

    public final void handle(User user) {
        if (!Checks.isEmpty(user, "user", "")) {
            PreferencesStore preferences = AppState.getPreferences();
            // Defaults to 10 when the key is absent, which gives the string "10". With no
            // preferences store, String.valueOf of a null Integer gives the string "null".
            String dailyGoalDuration = String.valueOf(preferences != null ? Integer.valueOf(preferences.getPrefs().getInt("dailyGoalDuration", 10)) : null);
            PlayDataApi playDataApi;
            Call<ResponseBody> call;
            try {
                if (HerokuApiSetup.herokuApi == null) {
                    HerokuApiSetup.initHerokuApi();
                }
                playDataApi = HerokuApiSetup.herokuApi;
            } catch (Exception e) {
                e.printStackTrace();
                playDataApi = HerokuApiSetup.herokuApi;
            }
            if (playDataApi != null) {
                call = playDataApi.getLast30DaysPlayData("YOUR_PLAY_DATA_API_KEY", user.get_id(), dailyGoalDuration);
                if (call != null) {
                    // JsonResponseCallback reads callback through this action, so the result
                    // reaches the function given to the constructor.
                    call.enqueue(new JsonResponseCallback(this));
                }
            }
        }
    }
}
