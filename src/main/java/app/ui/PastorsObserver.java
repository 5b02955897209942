/*
 * Holds a FollowPastorsFragment and, on any update, pops that activity's back stack at once; the
 * observable and argument are ignored, and when the fragment has no activity, such as when it is
 * detached, nothing happens.
 */
package app.ui;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.Observable;
import java.util.Observer;

/**
 * Runs popBackStackImmediate() on the activity's fragment manager whenever
 * AppState.settingsNotifier notifies.
 */
public final class PastorsObserver implements Observer {
  public final FollowPastorsFragment fragment;
  @Override
  public final void update(Observable observable, Object arg) {
    
    FragmentActivity activity = fragment.getActivity();
    if (activity != null) {
      FragmentManager manager = activity.getSupportFragmentManager();
      if (manager != null) {
        manager.popBackStackImmediate();
      }
    }
    
  }

  public PastorsObserver(FollowPastorsFragment fragment) {
    this.fragment = fragment;
  }
}
