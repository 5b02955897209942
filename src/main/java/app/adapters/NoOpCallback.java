/*
 * A shared two-argument Kotlin function object that ignores both its error and response arguments
 * and returns Unit, for callers that require a completion callback.
 */
package app.adapters;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class NoOpCallback extends Lambda implements Function2 {

    public static final NoOpCallback INSTANCE;


    @Override
    public Object invoke(Object error, Object response) {
        return Unit.INSTANCE;
    }

    public NoOpCallback() {
        super(2);
    }

    static {
        NoOpCallback instance = new NoOpCallback();
        INSTANCE = instance;
    }
}
