/*
 * Runnable that reports TRUE to AppState.sessionNotifier each time it runs. The static instance
 * has no fields, so it can be posted repeatedly.
 */
package app.listeners;

import app.state.AppState;

public final class FlagSetRunnable implements Runnable {
    public static final FlagSetRunnable instance = new FlagSetRunnable();

    public FlagSetRunnable() {
    }

    @Override
    public final void run() {
        AppState.sessionNotifier.notifyChanged(Boolean.TRUE);
    }
}
