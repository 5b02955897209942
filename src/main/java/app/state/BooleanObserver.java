/*
 * Observer of Boolean LiveData values, shared through one static instance; onChanged unboxes each
 * value and reads the application context in both branches.
 */
package app.state;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.pritebex.faithful.MainApplication;

public final class BooleanObserver<T> implements Observer<Boolean> {
  @Override
  public final void onChanged(Boolean it) {
    // Unboxing throws NullPointerException if the LiveData carries null.
    boolean syncEnabled = it.booleanValue();
    if (syncEnabled) {
      Context context = MainApplication.appContext;
    } else {
      Context context2 = MainApplication.appContext;
    }
  }

  public static final BooleanObserver INSTANCE = new BooleanObserver();
}
