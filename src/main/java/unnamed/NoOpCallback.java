package unnamed;

import org.json.JSONObject;

/**
 * Use the shared instances: an arity other than 0 or 1 throws a NullPointerException when invoked.
 */
public final class NoOpCallback extends y.q.c.h implements y.q.b.p {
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
                return y.l.a;
            case 0:
        }
        return y.l.a;
    }

    public NoOpCallback(int n) {
        super(2);
        this.arity = n;
    }
}
