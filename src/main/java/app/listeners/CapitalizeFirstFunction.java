/*
 * Kotlin one-argument function that upper-cases the first character of a string and leaves the
 * rest unchanged. PastorInfoClickListener passes the shared instance to joinToString to format
 * each tag.
 */
package app.listeners;

import java.util.Locale;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CapitalizeFirstFunction extends Lambda implements Function1 {
    public static final CapitalizeFirstFunction instance = new CapitalizeFirstFunction();

    public CapitalizeFirstFunction() {
        super(1);
    }

    @Override
    public Object invoke(Object itArg) {
        // A null argument passes through String.valueOf(Object) as the text "null", which then
        // comes out as "Null".
        String it = String.valueOf((String) itArg);
        Locale locale = Locale.getDefault();
        // upper-cases the first character when it is lower case
        if (it.length() > 0) {
            char first = it.charAt(0);
            if (Character.isLowerCase(first)) {
                StringBuilder builder = new StringBuilder();
                // Title case differs from upper case only for a few letters, such as the digraph
                // "ǆ", and is then preferred. For "grace" both give 'G', so the result is "Grace".
                char titleCase = Character.toTitleCase(first);
                if (titleCase != Character.toUpperCase(first)) {
                    builder.append(titleCase);
                } else {
                    // This branch upper-cases a one-character substring with the default locale,
                    // so one letter can become several: "ßa" gives "SSa".
                    builder.append(it.substring(0, 1).toUpperCase(locale));
                }
                it = builder.append(it.substring(1)).toString();
            }
        }
        return it;
    }
}
