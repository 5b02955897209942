/*
 * A shared two-argument Kotlin callback used for completions such as User.save. It prints the
 * stack trace of a non-null first argument and ignores the second. The first argument must be null
 * or an Exception, or the cast throws.
 */
package app.adapters;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class PrintErrorCallback extends Lambda implements Function2
{

    public static final PrintErrorCallback INSTANCE;

    @Override
    public Object invoke(Object errorValue, Object response) {
        Exception error = (Exception) errorValue;
        if (error != null) {
            error.printStackTrace();
        }

        return Unit.INSTANCE;
    }

    public PrintErrorCallback() {
        super(2);
    }

    static {
        PrintErrorCallback instance = new PrintErrorCallback();
        INSTANCE = instance;
    }
}
