/*
 * Launches the app as a phone would and reports where it settles. After starting ApiServer it
 * resolves the package's LAUNCHER activity and points the start intent at it. It then loops,
 * idling the main looper in 100 ms steps alongside real sleeps and starting each activity the app
 * asks for, until 3 s pass with no new start or 60 s pass in total. The decor view of the last
 * started activity is walked by collectTexts for visible text and drawn into a PNG.
 */
package com.pritebex.faithful.activities;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import testsupport.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: the phone's part of starting the app (README). Starts the API stand-in, launches the
 * LAUNCHER activity (with -Dlink=URI as its data, if given), lets the app run until no new screen
 * opens for 3 s, then prints the activity on screen with its visible texts and saves a PNG of it
 * (-Dscreen=path, default target/screen.png). Run by name only: -Dtest=LaunchApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        ApiServer.start();
        Context context = ApplicationProvider.getApplicationContext();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // The first matching launcher activity is used; if there is none, get(0) throws
        // IndexOutOfBoundsException.
        ResolveInfo launcher = context.getPackageManager().queryIntentActivities(main, 0).get(0);
        String link = System.getProperty("link", "");
        // An empty link property keeps the MAIN launcher intent; otherwise a VIEW intent carries
        // the parsed link as its data.
        Intent intent = link.isEmpty() ? main : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Both kinds of intent are pointed at the launcher's class so that start can load it by
        // name.
        intent.setClassName(context, launcher.activityInfo.name);
        Activity top = start(intent);

        ShadowApplication app = shadowOf((Application) context);
        long begin = System.currentTimeMillis();
        long quietSince = begin;
        // quietSince resets at each new screen, so starts at 0.5 s and 2 s end the loop near 5 s;
        // the 60 s cap stops an app that keeps opening screens.
        while (System.currentTimeMillis() - quietSince < 3000 && System.currentTimeMillis() - begin < 60_000) {
            // The clock moves with real time, so delayed posts run as on a phone.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            Intent next = app.getNextStartedActivity();
            if (next != null) {
                // Only the latest started activity is kept as top; earlier ones stay alive but are
                // not reported.
                top = start(next);
                quietSince = System.currentTimeMillis();
            }
        }

        View screen = top.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(screen, texts);
        System.out.println("On screen: " + top.getClass().getName() + (top.isFinishing() ? " (finishing)" : ""));
        System.out.print(texts);
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Last toast: " + ShadowToast.getTextOfLatestToast());
        }
        File png = new File(System.getProperty("screen", "target/screen.png"));
        // A size of at least 1 px keeps createBitmap from rejecting a view that was never laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // Needs an explicit component: an intent without one throws NullPointerException here, and
        // a class that is not an Activity throws ClassCastException.
        Class<? extends Activity> activityClass = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    private static void collectTexts(View view, StringBuilder out) {
        // A hidden view and everything under it is skipped, since isShown also checks the view's
        // ancestors.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out, so every printed line is indented two spaces and has content.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
