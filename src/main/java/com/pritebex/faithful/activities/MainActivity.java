/*
 * Creates its tab fragments once in onCreate and keeps them in public fields, which the navigation
 * listener can reach through this activity. showFragment swaps the chosen fragment into a single
 * container. The observers are attached to static AppState notifiers in onCreate and detached in
 * onDestroy. After setup, the current user is requested twice: once to fetch recent play data and
 * once to identify the user for analytics.
 */
package com.pritebex.faithful.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pritebex.faithful.R;

import app.listeners.AnalyticsIdentifyCallback;
import app.listeners.ImageBaseActivity;
import app.listeners.MainNavigationListener;
import app.listeners.MainPaywallObserver;
import app.listeners.SaveViewDataAction;
import app.network.FetchPlayDataAction;
import app.state.AppState;
import app.ui.DiscoverFragment;
import app.ui.LayoutsFragment;
import app.ui.SearchFragment;

import unnamed.MainTabObserver;

/**
 * The signed-in home: a fragment container and the bottom navigation (Today, Sermons, Prayer,
 * Classes, More). MainNavigationListener picks the tab's fragment; the observers registered here
 * open the More tab, the goal detail and the pre-paywall when AppState tells them to.
 */
public final class MainActivity extends ImageBaseActivity {
    public BottomNavigationView bottomNav;
    public Fragment pendingFragment;
    public DiscoverFragment homeFragment;
    public LayoutsFragment sermonsFragment;
    public LayoutsFragment prayerFragment;
    public LayoutsFragment classesFragment;
    public SearchFragment searchFragment;

    private MainTabObserver moreTabObserver;
    private MainTabObserver goalDetailObserver;
    private MainPaywallObserver paywallObserver;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        this.homeFragment = new DiscoverFragment();
        // The three LayoutsFragment instances differ only in their layoutName argument.
        this.sermonsFragment = newLayoutsFragment("sermons");
        this.prayerFragment = newLayoutsFragment("prayer");
        this.classesFragment = newLayoutsFragment("classes");
        this.searchFragment = new SearchFragment();

        this.bottomNav = (BottomNavigationView) findViewById(R.id.main_bottom_nav);
        // The listener has to be set before an item is selected; otherwise the initial selection
        // below would show no fragment.
        this.bottomNav.setOnNavigationItemSelectedListener(new MainNavigationListener(this));
        // Selecting Today runs the listener, which shows homeFragment and logs its visit.
        this.bottomNav.setSelectedItemId(R.id.navigation_today);

        this.moreTabObserver = new MainTabObserver(0, this);
        this.goalDetailObserver = new MainTabObserver(1, this);
        this.paywallObserver = new MainPaywallObserver(this);
        // java.util.Observable holds strong references to its observers, so each one is removed
        // again in onDestroy so that a finished activity is neither notified nor kept in memory.
        AppState.downloadNotifier.addObserver(this.moreTabObserver);
        AppState.errorNotifier.addObserver(this.goalDetailObserver);
        AppState.networkNotifier.addObserver(this.paywallObserver);

        // The last 7 days of play data go to prefs "userviewdata" (read by the daily-goal row).
        AppState.getCurrentUser(new FetchPlayDataAction(SaveViewDataAction.instance));
        AppState.getCurrentUser(AnalyticsIdentifyCallback.instance);
    }

    /**
     * Builds a LayoutsFragment whose arguments carry layoutName, for example "prayer". Arguments
     * set before the fragment is attached survive when the system recreates it.
     */
    private static LayoutsFragment newLayoutsFragment(String layoutName) {
        LayoutsFragment fragment = new LayoutsFragment();
        Bundle arguments = new Bundle();
        arguments.putString("layoutName", layoutName);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Puts the tab's fragment in main_activity_container in place of the one shown.
     */
    public final void showFragment(Fragment fragment) {
        try {
            // The tag is the class's simple name, so all three LayoutsFragment tabs share one tag.
            // Any exception, such as a commit after the state was saved, is printed, and the
            // fragment already shown stays.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_activity_container, fragment, fragment.getClass().getSimpleName())
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // The same instances stored in onCreate are removed. Observable matches observers by
        // equals, so newly built objects would remove nothing.
        AppState.downloadNotifier.deleteObserver(this.moreTabObserver);
        AppState.errorNotifier.deleteObserver(this.goalDetailObserver);
        AppState.networkNotifier.deleteObserver(this.paywallObserver);
        super.onDestroy();
    }
}
