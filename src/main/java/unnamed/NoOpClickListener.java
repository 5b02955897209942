/*
 * Click listener whose two shared instances, ZERO and ONE, both ignore every click; a variant
 * other than 0 or 1 makes onClick throw a NullPointerException.
 */
package unnamed;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public final int variant;
    public static final NoOpClickListener ZERO = new NoOpClickListener(0);
    public static final NoOpClickListener ONE = new NoOpClickListener(1);

    public NoOpClickListener(int variant) { this.variant = variant; }

    // Both known variants ignore the click.
    @Override public final void onClick(View it) {
        switch (variant) {
            case 0:
                return;
            case 1:
                return;
            default:
                throw null;
        }
    }
}
