package app.listeners;

/**
 * Closes the splash after the token step fails, once the toast has had time to show.
 */
public final class FinishSplashDelayed implements Runnable {
    public final SplashTokenCallback2 splash;

    public FinishSplashDelayed(SplashTokenCallback2 splash) {
        this.splash = splash;
    }

    @Override
    public final void run() {
        this.splash.activity.finish();
    }
}
