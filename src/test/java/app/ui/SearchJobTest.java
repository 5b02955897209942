/*
 * Drives the search screen behind the More tab against the API data. The first test checks typed
 * and button searches, the no-results view, and a filter set in SearchFilterActivity with its
 * count badge. It also checks results rebound by hand through rebindAndTap, and reset. The second
 * test starts with a minimum duration saved in CachedSettings and expects results instead of
 * topics. The helpers shows, pick and rebindAndTap read the adapter's searchResults, tap the
 * expandable filter list and rebind a row.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritebex.faithful.R;
import com.pritebex.faithful.activities.MainActivity;
import com.pritebex.faithful.activities.SearchFilterActivity;
import com.pritebex.faithful.models.MediaItem;
import com.pritebex.faithful.models.SearchResult;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.adapters.SearchResultAdapter;
import app.state.AppState.UserRepository.CachedSettings;
import testsupport.Wait;
import testsupport.Session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J11: typed and button searches, no-results view, the filter screen with its badge, reset. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest extends MainScreenJobTest {
    @Test
    public void searchFilterBadgeAndReset() {
        Session.signIn("search@example.com");
        main = UiTestSupport.openMain();
        main.get().bottomNav.setSelectedItemId(R.id.navigation_more);
        SearchFragment search = UiTestSupport.shown(main.get(), SearchFragment.class);
        RecyclerView topics = search.getView().findViewById(R.id.fragment_search_topics_recycler);
        // Six topic rows mean the topics have loaded; the searches below start only after that.
        Wait.until(() -> UiTestSupport.count(topics) == 6, 10_000);
        SearchResultAdapter results = search.resultsAdapter;

        // Typed: the search runs half a second after the last edit.
        search.queryView.setText("grace");
        Wait.until(() -> shows(results, "Grace Upon Grace"), 10_000);
        assertEquals(View.VISIBLE, search.swipeRefreshLayout.getVisibility());

        // Search button.
        search.queryView.setText("healing");
        search.searchIconView.performClick();
        // The second condition checks that the earlier results were replaced, not added to.
        Wait.until(() -> shows(results, "Healing Takes Time") && !shows(results, "Grace Upon Grace"), 10_000);

        search.queryView.setText("zzzz");
        Wait.until(() -> search.noResultsView.getVisibility() == View.VISIBLE, 10_000);

        // Filter: sermons of 20 minutes and more, all terms cleared.
        search.queryView.setText("");
        UiTestSupport.clearStarted();
        search.filterView.performClick();
        Intent filterIntent = UiTestSupport.nextStarted();
        assertEquals(SearchFilterActivity.class.getName(), UiTestSupport.startedClass(filterIntent));
        // A started intent is only recorded, not launched, so the filter activity is built by hand
        // from the captured intent.
        SearchFilterActivity filter = Robolectric.buildActivity(SearchFilterActivity.class, filterIntent).setup().get();
        ExpandableListView groups = filter.findViewById(R.id.activity_search_filter_recycler);
        // Indexes count within each group: child 3 of Duration and child 1 of Media Type give the
        // 20-minute and sermon choices this test expects.
        pick(groups, "Duration", 3);
        pick(groups, "Media Type", 1);
        filter.findViewById(R.id.activity_search_filter_apply).performClick();
        assertTrue(filter.isFinishing());

        // The badge counts the chosen filters, here two: one duration and one media type.
        assertEquals("2", search.indicatorView.getText().toString());
        assertEquals(View.VISIBLE, search.indicatorView.getVisibility());
        // Walking by Faith, The Power of Prayer, Hope for Families, Grace Upon Grace.
        Wait.until(() -> results.getItemCount() == 4, 10_000);
        RecyclerView list = search.resultsRecyclerView;
        for (int i = 0; i < 4; i++) {
            TextView desc = UiTestSupport.row(list, i).findViewById(R.id.fragment_search_result_desc);
            // The row's text is the assertion message, so a failure shows which description does
            // not end in the media type.
            assertTrue(desc.getText().toString(), desc.getText().toString().endsWith("• sermon"));
        }

        // A row bound again to an odd result shows that result and acts for it.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        TextView title = row.itemView.findViewById(R.id.fragment_search_result_row_title);
        TextView desc = row.itemView.findViewById(R.id.fragment_search_result_desc);
        Intent player = rebindAndTap(results, row, "medias", "{'_id':'odd1','mediaType':'clips','pastorName':null,'duration':null}");
        // A clip with no title, a null pastor and a null duration must bind with an empty title
        // and still start the player with its own id.
        assertEquals("", title.getText().toString());
        assertEquals("odd1", ((MediaItem) player.getParcelableExtra("mediaItem")).getMedia().get_id());
        // A result that fails to parse opens nothing.
        assertNull(rebindAndTap(results, row, "medias", "{'duration':'long'}"));
        assertNull(rebindAndTap(results, row, "playlists", "{'duration':'long'}"));
        // A playlist that is empty, or has no media list nor title, shows and toasts "Empty playlist".
        assertNull(rebindAndTap(results, row, "playlists", "{'title':'Empty','duration':0,'mediaItems':[]}"));
        assertEquals("Empty playlist", desc.getText().toString());
        assertEquals("Empty playlist", ShadowToast.getTextOfLatestToast());
        assertNull(rebindAndTap(results, row, "playlists", "{'title':null,'duration':0,'mediaItems':null}"));
        assertEquals("", title.getText().toString());
        assertEquals("Empty playlist", ShadowToast.getTextOfLatestToast());

        // Reset drops the filter: no badge, the topics again.
        search.resetView.performClick();
        assertEquals(View.INVISIBLE, search.indicatorView.getVisibility());
        assertEquals(View.VISIBLE, topics.getVisibility());
    }

    /** Puts this result at position 0, binds the row to it, taps it: the screen it starts, if any. */
    private static Intent rebindAndTap(SearchResultAdapter results, RecyclerView.ViewHolder row, String index, String source) {
        SearchResult result = new SearchResult();
        result.set_index(index);
        result.set_source(new JsonParser().parse(source).getAsJsonObject());
        // set needs an existing position 0, which the filter results above provide.
        results.searchResults.set(0, result);
        // Binding directly, without notifying the adapter, changes only this holder.
        results.onBindViewHolder(row, 0);
        UiTestSupport.clearStarted();
        // The toast shadow is reset so the toast checks after this call see only this click's
        // toast.
        ShadowToast.reset();
        row.itemView.performClick();
        // Returns null when the click started nothing, which the callers assert for results that
        // fail to parse.
        return UiTestSupport.nextStarted();
    }

    /** Opened with a saved filter (a duration of 20 minutes and more), the screen shows results, not topics. */
    @Test
    public void aSavedFilterShowsResultsOnceTopicsArrive() {
        Session.signIn("searchsaved@example.com");
        // The saved minimum is set before MainActivity opens, so the screen starts with one filter
        // active, hence the badge of "1".
        CachedSettings.minDuration = 20;
        main = UiTestSupport.openMain();
        main.get().bottomNav.setSelectedItemId(R.id.navigation_more);
        SearchFragment search = UiTestSupport.shown(main.get(), SearchFragment.class);
        Wait.until(() -> UiTestSupport.count(search.topicsRecyclerView) == 6, 10_000);
        assertEquals("1", search.indicatorView.getText().toString());
        assertEquals(View.INVISIBLE, search.topicsRecyclerView.getVisibility());
        assertEquals(View.VISIBLE, search.swipeRefreshLayout.getVisibility());
    }

    private static boolean shows(SearchResultAdapter results, String title) {
        for (SearchResult result : results.searchResults) {
            // Results with no source or no title are skipped, not failed on, so odd entries do not
            // break the check.
            if (result.get_source() != null && result.get_source().has("title")
                    && title.equals(result.get_source().get("title").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** Taps the child at index in the group with this title, as a finger on the list would. */
    private static void pick(ExpandableListView list, String groupTitle, int child) {
        for (int group = 0; group < list.getExpandableListAdapter().getGroupCount(); group++) {
            if (groupTitle.equals(list.getExpandableListAdapter().getGroup(group))) {
                // The group is expanded first because a collapsed group's children have no flat
                // position.
                list.expandGroup(group);
                // The child's packed position is turned into the flat position that
                // performItemClick takes.
                int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
                list.performItemClick(new View(list.getContext()), flat, child);
                return;
            }
        }
        throw new AssertionError("No group " + groupTitle);
    }
}
