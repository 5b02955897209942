/*
 * Observer that, on any notification, opens the pre-paywall screen from MainActivity one second
 * later. The observable and value passed in are ignored, and each update schedules its own delayed
 * start.
 */
package app.listeners;

import android.content.Intent;
import android.os.Handler;

import com.pritebex.faithful.activities.MainActivity;
import com.pritebex.faithful.activities.PrePaywallActivity;

import java.util.Observable;
import java.util.Observer;

public final class MainPaywallObserver implements Observer {
    public final MainActivity activity;

    public MainPaywallObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void update(Observable observable, Object obj) {
        try {
            // The no-argument Handler binds to the calling thread's Looper, so update must run on
            // a thread that has one, such as the main thread. Otherwise the constructor throws and
            // the error is only printed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    Intent intent = new Intent(MainPaywallObserver.this.activity, PrePaywallActivity.class);
                    // Bring an existing paywall screen to the front instead of stacking a new one
                    intent.addFlags(131072);
                    MainPaywallObserver.this.activity.startActivity(intent);
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
