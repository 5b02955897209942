/*
 * Moves a Robolectric MainActivity to a screen the way a user would and reads its lists.
 * Navigation runs openMain, then openProfile through the More tab's SearchFragment, then
 * openFromProfile, and each step waits in shown until the fragment tagged with its class's simple
 * name has a view. row and count read a RecyclerView after forcing a layout, while nextStarted,
 * clearStarted and startedClass read the application's queue of started activities.
 */
package app.ui;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.pritebex.faithful.R;
import com.pritebex.faithful.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


import testsupport.Wait;

import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the UI job tests: a signed-in user on MainActivity, rows, texts, started screens. */
final class UiTestSupport {
    private UiTestSupport() {
    }


    /** MainActivity as the signed-in user lands on it (Today tab). */
    static ActivityController<MainActivity> openMain() {
        // setup() takes the activity through create, start, resume and visible, so it is showing
        // when returned.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The profile screen, reached as a user does: More tab, then the profile icon. */
    static ProfileFragment openProfile(MainActivity main) {
        main.bottomNav.setSelectedItemId(R.id.navigation_more);
        // The More tab's fragment must have a view before its profile image can be tapped, hence
        // the wait in shown.
        shown(main, SearchFragment.class).profileImageView.performClick();
        return shown(main, ProfileFragment.class);
    }

    /** Taps a profile row and returns the screen it shows. */
    static <T extends Fragment> T openFromProfile(MainActivity main, int rowId, Class<T> screen) {
        openProfile(main).getView().findViewById(rowId).performClick();
        return shown(main, screen);
    }

    /** The fragment of this class the activity shows, once it is there. */
    static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        // A one-element array lets the lambda hand back the fragment it found, since a lambda
        // cannot assign a local variable.
        final Fragment[] found = new Fragment[1];
        Wait.until(() -> {
            found[0] = activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
            // A fragment that is found but has no view yet cannot be clicked into, so the wait
            // goes on.
            return found[0] != null && found[0].getView() != null;
        }, 10_000);
        // Throws ClassCastException if the fragment under that tag is of another class.
        return type.cast(found[0]);
    }

    /** The view of the row at this adapter position, laid out on a tall screen. */
    static View row(RecyclerView recycler, int position) {
        recycler.scrollToPosition(position);
        // The layout is forced so the scrolled-to row gets a bound holder before it is looked up.
        layOut(recycler);
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("No row at " + position);
        }
        return holder.itemView;
    }

    static void layOut(View view) {
        // Uses the view's own width once it has one, else 1080; the fixed 6000 px height lays out
        // many rows at once.
        int width = view.getWidth() > 0 ? view.getWidth() : 1080;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, 6000);
    }

    static int count(RecyclerView recycler) {
        // A list with no adapter yet counts as 0 rows, so waits on the count keep polling instead
        // of failing.
        return recycler.getAdapter() == null ? 0 : recycler.getAdapter().getItemCount();
    }

    /** The next activity the app started, skipping none; null when none. */
    static Intent nextStarted() {
        return shadowOf(ApplicationProvider.<Application>getApplicationContext()).getNextStartedActivity();
    }

    static void clearStarted() {
        // Each call removes one intent from the queue; the loop ends at the first null, leaving
        // the queue empty.
        while (nextStarted() != null) {
            // drop what earlier steps started
        }
    }

    static String startedClass(Intent intent) {
        // Gives null for a null intent or one without a component, such as an implicit
        // ACTION_VIEW.
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }
}
