package app.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

public final class DebounceTask extends TimerTask {
    public final Timer timer;
    public final SearchTextWatcher watcher;


    public DebounceTask(Timer timer,  SearchTextWatcher watcher) {
        this.timer = timer;
        this.watcher = watcher;
    }

    @Override
    public void run() {
        // This runs on the Timer's own thread, while the search updates views, so it is handed to
        // the main thread. Cancelling afterwards ends that timer's thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                SearchFragment.refreshList(watcher.owner);
            }
        });
        this.timer.cancel();
    }
}
