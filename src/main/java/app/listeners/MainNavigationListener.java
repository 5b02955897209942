/*
 * Each handled selection follows the same order. It writes AppState.currentTab, builds a fresh
 * event map holding the current date, and passes that map with the tab's event name to a
 * UserProfileSender given to AppState.getCurrentUser. Only then does it ask
 * MainActivity.showFragment for the fragment held in the matching activity field. The listener
 * keeps only the activity reference, so those fragment fields must already be filled when a tab is
 * chosen.
 */
package app.listeners;

import android.view.MenuItem;

import app.state.AppState;
import app.analytics.UserProfileSender;
import app.ui.DiscoverFragment;
import app.ui.LayoutsFragment;
import app.ui.SearchFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pritebex.faithful.R;
import com.pritebex.faithful.activities.MainActivity;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Bottom navigation handler: each tab sets AppState.currentTab, logs a page-visit event and
 * shows the tab's fragment.
 */
public final class MainNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Source of the fragment fields and of showFragment. The fields are read on each selection, so
     * a fragment replaced later on the activity is the one shown.
     */
    public final MainActivity activity;

    public MainNavigationListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        // A new map per selection means each event carries only this selection's date;
        // LinkedHashMap keeps keys in insertion order.
        Map eventData = new LinkedHashMap();
        // currentTab by tab: classes to originals, more to more, prayer to highlights, sermons to
        // sermons, today to main.
        switch (menuItem.getItemId()) {
            case R.id.navigation_classes:
                // currentTab is set first; a failed event is only printed and never stops the
                // fragment switch.
                AppState.currentTab = "originals";
                eventData.put("date", new Date());
                try {
                    AppState.getCurrentUser(new UserProfileSender(eventData, "original_page_visit"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MainActivity mainActivity = this.activity;
                // The classes, prayer and sermons tabs all use a LayoutsFragment and differ only
                // in which activity field they show.
                LayoutsFragment classesFragment = mainActivity.classesFragment;
                if (classesFragment != null) {
                    mainActivity.showFragment(classesFragment);
                    return true;
                }
                // Reaching this throw means currentTab has already changed and the event has
                // already been handed off, yet no fragment is shown and the exception leaves the
                // handler.
                throw new NullPointerException();
            // Although it sits mid-switch, default matches only ids not listed. It returns true
            // without touching currentTab, logging anything or switching fragments.
            default:
                return true;
            // The more tab shows the activity's searchFragment and records currentTab as more.
            case R.id.navigation_more:
                AppState.currentTab = "more";
                eventData.put("date", new Date());
                try {
                    AppState.getCurrentUser(new UserProfileSender(eventData, "more_page_visit"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MainActivity mainActivity2 = this.activity;
                SearchFragment searchFragment = mainActivity2.searchFragment;
                if (searchFragment != null) {
                    mainActivity2.showFragment(searchFragment);
                    return true;
                }
                throw new NullPointerException();
            // The prayer tab is tracked under highlight names, both in currentTab and in the event
            // name.
            case R.id.navigation_prayer:
                AppState.currentTab = "highlights";
                eventData.put("date", new Date());
                try {
                    AppState.getCurrentUser(new UserProfileSender(eventData, "highlight_page_visit"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MainActivity mainActivity3 = this.activity;
                LayoutsFragment prayerFragment = mainActivity3.prayerFragment;
                if (prayerFragment != null) {
                    mainActivity3.showFragment(prayerFragment);
                    return true;
                }
                throw new NullPointerException();
            case R.id.navigation_sermons:
                AppState.currentTab = "sermons";
                eventData.put("date", new Date());
                try {
                    AppState.getCurrentUser(new UserProfileSender(eventData, "sermon_page_visit"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MainActivity mainActivity4 = this.activity;
                LayoutsFragment sermonsFragment = mainActivity4.sermonsFragment;
                if (sermonsFragment != null) {
                    mainActivity4.showFragment(sermonsFragment);
                    return true;
                }
                throw new NullPointerException();
            // The today tab records currentTab as main and shows homeFragment, which is a
            // DiscoverFragment rather than a LayoutsFragment.
            case R.id.navigation_today:
                AppState.currentTab = "main";
                eventData.put("date", new Date());
                try {
                    AppState.getCurrentUser(new UserProfileSender(eventData, "main_page_visit"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MainActivity mainActivity5 = this.activity;
                DiscoverFragment homeFragment = mainActivity5.homeFragment;
                if (homeFragment != null) {
                    mainActivity5.showFragment(homeFragment);
                    return true;
                }
                throw new NullPointerException();
        }
    }
}
