package app.listeners;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Error callback that discards the exception. One shared instance serves every caller.
 */
public final class IgnoreErrorAction2 extends Lambda<Unit> implements Function1<Exception, Unit> {
    public static final IgnoreErrorAction2 instance = new IgnoreErrorAction2();

    public IgnoreErrorAction2() {
        super(1);
    }

    @Override
    public Unit invoke(Exception it) {
        return Unit.INSTANCE;
    }
}
