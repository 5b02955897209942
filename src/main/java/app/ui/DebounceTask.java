package app.ui;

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
        // This runs on the Timer's own thread. Cancelling afterwards ends that timer's thread.
        SearchFragment.refreshList(watcher.owner);
        this.timer.cancel();
    }
}
