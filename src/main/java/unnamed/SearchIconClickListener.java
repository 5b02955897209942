/*
 * Handles the search screen's icon taps by kind: open the filter screen, clear the filters, or
 * show the profile. Clearing works through shared state: it resets the static CachedSettings
 * filter fields and then fires AppState.sessionNotifier, so every observer of that notifier reacts
 * to the cleared filters.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pritebex.faithful.activities.SearchFilterActivity;

import java.util.ArrayList;

import app.state.AppState;
import app.state.AppState.UserRepository.CachedSettings;
import app.ui.ProfileFragment;
import app.ui.SearchFragment;

/**
 * Click handler for the search screen's icons. host must be a SearchFragment. Kind 0 opens the
 * filter screen, 1 clears the search filter and searches again, 2 shows the profile. Any other
 * kind throws a NullPointerException.
 */
public final class SearchIconClickListener implements View.OnClickListener {
    public final int kind;
    public final Object host;

    public SearchIconClickListener(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Context context = view.getContext();
                Intent intent = new Intent(context, SearchFilterActivity.class);
                ((SearchFragment) this.host).startActivity(intent);
                return;
            case 1:
                // The typed terms stay; duration, pastors and media types are cleared. The
                // notification runs the fragment's ReloadObserver, which redraws the badge and
                // searches again.
                CachedSettings.minDuration = null;
                CachedSettings.maxDuration = null;
                // The lists are replaced with new empty lists instead of being cleared, so anyone
                // still holding the old lists keeps their contents.
                CachedSettings.pastorNames = new ArrayList<>();
                CachedSettings.mediaTypes = new ArrayList<>();
                // The notification comes after every field is reset, so the search it triggers
                // sees the cleared filters.
                AppState.sessionNotifier.notifyChanged(true);
                return;
            // The host is cast at click time, and showFragment receives a new ProfileFragment on
            // every tap.
            case 2:
                ((SearchFragment) this.host).showFragment(new ProfileFragment());
                return;
            default:
                throw null;
        }
    }
}
