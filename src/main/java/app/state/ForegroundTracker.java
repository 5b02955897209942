/*
 * Counts started and stopped activities to tell when the app enters and leaves the foreground,
 * logging each change. On every third entry into the foreground, if AppState.syncEnabled is false,
 * it notifies AppState.networkNotifier with true. Separately, each created activity that is a
 * LifecycleOwner gets a fresh MutableLiveData observed by the shared BooleanObserver. The field
 * keeps only the latest of these.
 */
package app.state;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.pritebex.faithful.MainApplication;

public final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
  public MutableLiveData<Boolean> lifecycleObserver;
  /**
   * Activities started but not yet stopped; zero means the app is in the background.
   */
  public int startedActivities;
  /**
   * Entries into the foreground since the last reset, kept within 0 to 2 between calls.
   */
  public int foregroundCounter;

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    Context context = MainApplication.appContext;
    if (activity instanceof LifecycleOwner) {
      try {
        // Replaces any earlier LiveData, which stays bound to its own activity's lifecycle.
        lifecycleObserver = (new MutableLiveData<Boolean>());
        LifecycleOwner activity_ = (LifecycleOwner) activity;
        BooleanObserver booleanObserver = BooleanObserver.INSTANCE;
        lifecycleObserver.observe(activity_, booleanObserver);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onActivityStarted(Activity activity) {
    Context context = MainApplication.appContext;
    // Only a start from zero counts as entering the foreground; starting a second activity over a
    // running one does not.
    if (startedActivities == 0) {
      Log.d("foreground", "foreground");
      foregroundCounter ++;
      // Example: the third foreground entry passes this check, and the counter returns to 0
      // whether or not the notification was sent.
      if (foregroundCounter == 3) {
        AppState.UserRepository userRepo = AppState.UserRepository;
        if (!AppState.syncEnabled) {
          Boolean b = true;
          AppState.networkNotifier.notifyChanged(b);
        }
        foregroundCounter = 0;
      }
    }
    // Incremented after the check, so the check sees the count from before this start.
    startedActivities++;
  }

  @Override
  public void onActivityStopped(Activity activity) {
    this.startedActivities--;
    if (this.startedActivities == 0) {
      Log.d("background", "background");
    }
  }

  @Override
  public void onActivityDestroyed(Activity activity) { }

  @Override
  public void onActivityResumed(Activity activity) { }
  @Override
  public void onActivityPaused(Activity activity) { }
  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) { }
}
