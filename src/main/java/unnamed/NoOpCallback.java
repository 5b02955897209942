package unnamed;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Use the shared instances: a kind other than 0 or 1 throws a NullPointerException when invoked.
 */
public final class NoOpCallback extends Lambda implements Function2 {
    public final int kind;

    public static final NoOpCallback favoriteAdded = new NoOpCallback(0);

    public static final NoOpCallback favoriteRemoved = new NoOpCallback(1);

    // Ignores the result in both variants.
    @Override
    public final Object invoke(Object object, Object object2) {
        // Arguments of another type still fail here with a ClassCastException.
        Exception exception = (Exception) object;
        JSONObject jSONObject = (JSONObject) object2;
        switch (this.kind) {
            default:
                throw null;
            case 1:
                return Unit.INSTANCE;
            case 0:
        }
        return Unit.INSTANCE;
    }

    public NoOpCallback(int kind) {
        super(2);
        this.kind = kind;
    }
}
