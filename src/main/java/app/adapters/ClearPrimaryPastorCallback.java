/*
 * A shared one-argument Kotlin function object. Given a User that Checks.isEmpty does not report
 * as empty, it sets the user's primary pastor to null and saves the user, printing any save error
 * through PrintErrorCallback. It returns Unit in every case.
 */
package app.adapters;

import app.util.Checks;

import com.pritebex.faithful.models.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ClearPrimaryPastorCallback extends Lambda implements Function1 {

    public static final ClearPrimaryPastorCallback INSTANCE;


    @Override
    public Object invoke(Object result) {
        User user = (User) result;
        if (!Checks.isEmpty(user, "user", "")) {
            user.setPrimaryPastor(null);
            user.save(PrintErrorCallback.INSTANCE);
        }

        return Unit.INSTANCE;
    }

    public ClearPrimaryPastorCallback() {
        super(1);
    }

    static {
        ClearPrimaryPastorCallback instance = new ClearPrimaryPastorCallback();
        INSTANCE = instance;
    }
}
