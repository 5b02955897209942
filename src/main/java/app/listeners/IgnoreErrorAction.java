package app.listeners;

/**
 * Error callback that discards the exception. One shared instance serves every caller.
 */
public final class IgnoreErrorAction extends y.q.c.h implements y.q.b.l {
    public static final IgnoreErrorAction instance = new IgnoreErrorAction();

    public IgnoreErrorAction() {
        super(1);
    }

    @Override
    public Object invoke(Object itArg) {
        Exception it = (Exception) itArg;
        return y.l.a;
    }
}
