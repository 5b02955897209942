/*
 * Runnable that finishes the activity held by the given auth-code callback each time it runs.
 */
package app.listeners;

public final class FinishSplashDelayed implements Runnable {
    public final AuthCodeCallback splash;

    public FinishSplashDelayed(AuthCodeCallback splash) {
        this.splash = splash;
    }

    @Override
    public final void run() {
        this.splash.activity.finish();
    }
}
