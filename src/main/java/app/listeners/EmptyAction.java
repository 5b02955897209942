package app.listeners;

/**
 * A no-argument action that does nothing. One shared instance serves every caller.
 */
public final class EmptyAction extends y.q.c.h implements y.q.b.a {
    public static final EmptyAction instance = new EmptyAction();

    public EmptyAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        return y.l.a;
    }
}
