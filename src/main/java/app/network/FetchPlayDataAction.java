/*
 * Requests the last seven days of play data for a user from HerokuApiSetup.herokuApi, creating
 * that api on first use. The reply goes to PlayDataCallback, which holds this action and therefore
 * its callback. An empty user, a null api or a null call returns without invoking callback.
 */
package app.network;

import com.pritebex.faithful.models.PlayData;
import com.pritebex.faithful.models.User;

import app.util.Checks;

import java.util.ArrayList;

import app.network2.PlayDataApi;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import retrofit2.Call;

public final class FetchPlayDataAction extends Lambda<Unit> implements Function1<User, Unit> {
    public final Function2 callback;

    public FetchPlayDataAction(Function2 callback) {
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
            PlayDataApi playDataApi;
            Call<ArrayList<PlayData>> call;
            try {
                if (HerokuApiSetup.herokuApi == null) {
                    HerokuApiSetup.initHerokuApi();
                }
                playDataApi = HerokuApiSetup.herokuApi;
            } catch (Exception e) {
                // A failed initialization is only logged, and the request goes ahead only if
                // herokuApi is non-null.
                e.printStackTrace();
                playDataApi = HerokuApiSetup.herokuApi;
            }
            if (playDataApi != null) {
                // The user id is taken from the User passed in, not from AppState.
                call = playDataApi.getLast7DaysPlayData("YOUR_PLAY_DATA_API_KEY", user.get_id());
                if (call != null) {
                    call.enqueue(new PlayDataCallback(this));
                }
            }
        }
    }
}
