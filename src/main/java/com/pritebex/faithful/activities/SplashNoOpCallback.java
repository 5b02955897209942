/*
 * Result handler that ignores the boolean from ensureLoggedIn; SplashActivity uses its two shared
 * instances when a link asks for no specific content.
 */
package com.pritebex.faithful.activities;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SplashNoOpCallback extends Lambda implements Function1 {
    /**
     * Used for an empty nav_to value.
     */
    public static final SplashNoOpCallback emptyNavResult = new SplashNoOpCallback(0);
    /**
     * Used when the intent has no data URI.
     */
    public static final SplashNoOpCallback nullNavResult = new SplashNoOpCallback(1);
    public final int variant;

    public SplashNoOpCallback(int i) {
        super(1);
        this.variant = i;
    }

    public final void invoke(boolean z) {
        switch (this.variant) {
            case 0:
                return;
            case 1:
                return;
            default:
                // Only variants 0 and 1 are valid; any other value throws a NullPointerException.
                throw null;
        }
    }

    @Override
    public Object invoke(Object obj) {
        invoke(((Boolean) obj).booleanValue());
        return Unit.INSTANCE;
    }
}
