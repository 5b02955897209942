package unnamed;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Use the shared instances: an arity other than 0 or 1 throws a NullPointerException when invoked.
 */
public final class NoOpCallback extends Lambda implements Function2 {
    public final int arity;

    public static final NoOpCallback zeroArgs = new NoOpCallback(0);

    public static final NoOpCallback oneArg = new NoOpCallback(1);

    // Ignores the result in both variants.
    @Override
    public final Object invoke(Object object, Object object2) {
        // Arguments of another type still fail here with a ClassCastException.
        Exception exception = (Exception) object;
        JSONObject jSONObject = (JSONObject) object2;
        switch (this.arity) {
            default:
                throw null;
            case 1:
                return Unit.INSTANCE;
            case 0:
        }
        return Unit.INSTANCE;
    }

    public NoOpCallback(int n) {
        super(2);
        this.arity = n;
    }
}
