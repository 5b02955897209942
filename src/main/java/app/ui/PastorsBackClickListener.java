package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Back button for the pastors screen. It calls popBackStack() on the activity's fragment manager.
 */
public final class PastorsBackClickListener implements View.OnClickListener {
  public final FollowPastorsFragment fragment;
  @Override
  public final void onClick(View view) {
    
    FragmentActivity activity = fragment.getActivity();
    // With no activity the fragment is detached and the click does nothing.
    if (activity != null) {
      FragmentManager manager = activity.getSupportFragmentManager();
      if (manager != null) {
        manager.popBackStack();
      }
    }
   
  }

  public PastorsBackClickListener(FollowPastorsFragment fragment) {
    this.fragment = fragment;
  }
}
