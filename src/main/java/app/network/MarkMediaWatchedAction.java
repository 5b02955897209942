/*
 * A function of one User: invoke delegates to handle. handle sends the watched-media update only
 * when Checks.isEmpty does not report the user, and creates dataApi first if needed. The user only
 * gates the request; none of its fields are sent.
 */
package app.network;

import com.pritebex.faithful.models.User;

import app.util.Checks;

import app.network2.UserApi;
import app.state.AppState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Marks mediaId as watched through updateWatchedMedia using AppState.authToken. The response is
 * dropped and nothing is called back.
 */
public final class MarkMediaWatchedAction extends Lambda<Unit> implements Function1<User, Unit> {
    public final String mediaId;

    public MarkMediaWatchedAction(String mediaId) {
        super(1);
        this.mediaId = mediaId;
    }

    @Override
    public Unit invoke(User user) {
        handle(user);
        return Unit.INSTANCE;
    }

    public final void handle(User user) {
        if (!Checks.isEmpty(user, "user", "")) {
            UserApi userApi;
            Call<ResponseBody> call;
            try {
                // dataApi is created on first use, with a fallback to its current value if
                // initServices throws. A null api sends nothing.
                if (ApiSetup.dataApi == null) {
                    ApiSetup.initServices();
                }
                userApi = ApiSetup.dataApi;
            } catch (Exception e) {
                e.printStackTrace();
                userApi = ApiSetup.dataApi;
            }
            if (userApi != null) {
                // mediaId is fixed when the action is built, while authToken is read at this
                // point.
                call = userApi.updateWatchedMedia(AppState.authToken, this.mediaId);
                if (call != null) {
                    call.enqueue(new NoOpCallback());
                }
            }
        }
    }
}
