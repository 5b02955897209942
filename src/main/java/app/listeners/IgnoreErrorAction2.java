package app.listeners;

/**
 * Error callback that discards the exception. One shared instance serves every caller.
 */
public final class IgnoreErrorAction2 extends y.q.c.h implements y.q.b.l {
    public static final IgnoreErrorAction2 instance = new IgnoreErrorAction2();

    public IgnoreErrorAction2() {
        super(1);
    }

    @Override
    public Object invoke(Object itArg) {
        Exception it = (Exception) itArg;
        return y.l.a;
    }
}
