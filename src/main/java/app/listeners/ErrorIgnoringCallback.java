/*
 * Callback that accepts an exception and discards it, returning Unit. The shared static instance
 * has no fields, so one object serves every caller.
 */
package app.listeners;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ErrorIgnoringCallback extends Lambda<Unit> implements Function1<Exception, Unit> {
    public static final ErrorIgnoringCallback instance = new ErrorIgnoringCallback();

    public ErrorIgnoringCallback() {
        super(1);
    }

    @Override
    public Unit invoke(Exception error) {
        return Unit.INSTANCE;
    }
}
