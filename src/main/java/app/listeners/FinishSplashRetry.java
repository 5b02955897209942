/*
 * Runnable that finishes the activity behind a login callback. LoginCallback posts it three
 * seconds after showing a login error.
 */
package app.listeners;

public final class FinishSplashRetry implements Runnable {
    public final LoginCallback splash;

    public FinishSplashRetry(LoginCallback splash) {
        this.splash = splash;
    }

    @Override
    public final void run() {
        this.splash.splash.activity.finish();
    }
}
