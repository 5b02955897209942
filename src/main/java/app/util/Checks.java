/*
 * Static-only holder whose private constructor prevents instances; its single method combines a
 * Kotlin parameter null check with an e-mail comparison.
 */
package app.util;

import com.pritebex.faithful.models.User;

import kotlin.jvm.internal.Intrinsics;

/**
 * The one check for the empty placeholder User() that the current-user lookup hands out when no
 * user could be found.
 */
public final class Checks {
    private Checks() {
    }

    /**
     * Throws for a null user, naming paramName; otherwise true when the user's e-mail equals
     * value (every caller passes "").
     */
    public static boolean isEmpty(User user, String paramName, String value) {
        Intrinsics.checkNotNullParameter(user, paramName);
        // Intrinsics.areEqual accepts nulls, so a user whose e-mail is null does not equal a
        // non-null value and gives false.
        return Intrinsics.areEqual(user.getEmail(), value);
    }
}
