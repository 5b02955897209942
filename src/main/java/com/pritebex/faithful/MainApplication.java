/*
 * Runs once per process, before any activity. It publishes itself and its application context
 * through static fields, registers a foreground tracker that sees every activity, and then starts
 * analytics, deep links, purchases and the two API clients in that order. Code that reads
 * appContext or uses the API services depends on onCreate having run first.
 */
package com.pritebex.faithful;

import android.app.Application;
import android.content.Context;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.revenuecat.purchases.Purchases;

import app.analytics.MixpanelTracker;
import app.network.ApiSetup;
import app.network.HerokuApiSetup;
import app.state.ForegroundTracker;

import io.branch.referral.Branch;

/**
 * Sets the process-wide statics and starts the services every screen relies on.
 */
public class MainApplication extends Application {
    public static Context appContext;
    public static MainApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // The statics are set before anything else, so code reached from the calls below can
        // already use them.
        instance = this;
        appContext = getApplicationContext();
        registerActivityLifecycleCallbacks(new ForegroundTracker());
        // One shared instance; MixpanelTracker and AnalyticsIdentifyCallback create it only when
        // it is still null.
        MixpanelTracker.mixpanelInstance = MixpanelAPI.getInstance(this, "YOUR_MIXPANEL_TOKEN");
        Branch.getAutoInstance(this);
        Purchases.configure(this, "YOUR_REVENUECAT_API_KEY");
        ApiSetup.initServices();
        HerokuApiSetup.initHerokuApi();
    }
}
