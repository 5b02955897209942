/*
 * Receives the result of saving the user after a favorite was removed and forwards it to
 * RemoveFavoriteAction's callback. An error is logged and passed as (exc, null); otherwise the
 * result is passed as (null, json).
 */
package app.network;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class MediaUnfavoriteCallback extends Lambda<Unit> implements Function2<Exception, JSONObject, Unit> {
    public final RemoveFavoriteAction parent;

    public MediaUnfavoriteCallback(RemoveFavoriteAction parent) {
        super(2);
        this.parent = parent;
    }

    @Override
    public Unit invoke(Exception exc, JSONObject json) {
        handle(exc, json);
        return Unit.INSTANCE;
    }

    public final void handle(Exception exc, JSONObject json) {
        if (exc != null) {
            exc.printStackTrace();
            this.parent.callback.invoke(exc, (Object) null);
            return;
        }
        this.parent.callback.invoke(null, json);
    }
}
