/*
 * Base fragment with one navigation helper. showFragment adds the given fragment over the main
 * activity container with slide transitions and records a back stack entry, so pressing back
 * removes it again.
 */
package app.ui;

import android.os.Build;
import android.transition.Slide;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pritebex.faithful.R;

public class BaseFragment extends Fragment {
    public final void showFragment(Fragment fragment) {
        try {
            // Slide transitions need API level 21, so older devices show the fragment without an
            // animation.
            if (Build.VERSION.SDK_INT >= 21) {
                fragment.setEnterTransition(new Slide(5));
                fragment.setExitTransition(new Slide(3));
            }
            FragmentActivity activity = getActivity();
            if (activity != null) {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                if (fragmentManager != null) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // add, not replace, keeps the current fragment underneath; the tag is the
                    // class's simple name, such as "FavoritesFragment".
                    transaction.add(R.id.main_activity_container, fragment, fragment.getClass().getSimpleName());
                    // Adds the transaction to the back stack without a name
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, and the new fragment is then not shown.
            e.printStackTrace();
        }
    }
}
