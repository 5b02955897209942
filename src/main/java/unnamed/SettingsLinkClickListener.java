/*
 * Dispatches clicks on the profile screen's links by kind, 0 through 9, and casts the held object
 * to ProfileFragment in every case. Kinds 0 and 9 open the privacy and terms pages inside
 * WebViewActivity, passing the address in the url extra. Kind 1 sends an ACTION_VIEW intent for
 * the support page to whichever app handles it. Kind 2 logs out, and kinds 3 through 8 each push a
 * new settings fragment through showFragment. Any other kind throws a NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pritebex.faithful.activities.WebViewActivity;

import app.ui.BaseFragment;
import app.ui.FavoritesFragment;
import app.ui.FollowPastorsFragment;
import app.ui.NotificationsFragment;
import app.ui.PrimaryPastorsFragment;
import app.ui.ProfileFragment;
import app.ui.SubscriptionSummaryFragment;
import app.ui.TopicsFragment;

public final class SettingsLinkClickListener implements View.OnClickListener {

    /**
     * Must be a ProfileFragment, since every case casts it.
     */
    public final Object host;
    public final int kind;

    public SettingsLinkClickListener(int i, Object obj) {
        this.kind = i;
        this.host = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Context context = view.getContext();
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", "https://www.app.example/privacy");
                ((ProfileFragment) this.host).startActivity(intent);
                return;
            case 1:
                // Unlike kinds 0 and 9, this hands the page to another app. If no app can view the
                // URI, startActivity throws ActivityNotFoundException, which nothing here catches.
                Intent intent2 = new Intent("android.intent.action.VIEW");
                intent2.setData(Uri.parse("https://www.app.example/support"));
                ((ProfileFragment) this.host).startActivity(intent2);
                return;
            case 2: {
                ProfileFragment profileFragment = (ProfileFragment) this.host;
                // Only kinds 2 through 7 catch failures and print them; exceptions from the other
                // kinds reach the caller.
                try {
                    ProfileFragment.logout(profileFragment);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 3: {
                // Upcast so that showFragment is called through BaseFragment; each click builds a
                // new fragment instance.
                BaseFragment baseFragment = (ProfileFragment) this.host;
                try {
                    baseFragment.showFragment(new SubscriptionSummaryFragment());
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 4: {
                BaseFragment baseFragment = (ProfileFragment) this.host;
                try {
                    baseFragment.showFragment(new FavoritesFragment());
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 5: {
                BaseFragment baseFragment = (ProfileFragment) this.host;
                try {
                    baseFragment.showFragment(new TopicsFragment());
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 6: {
                BaseFragment baseFragment = (ProfileFragment) this.host;
                try {
                    baseFragment.showFragment(new FollowPastorsFragment());
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 7: {
                BaseFragment baseFragment = (ProfileFragment) this.host;
                try {
                    baseFragment.showFragment(new PrimaryPastorsFragment());
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            // Unlike kinds 3 to 7, a failure while showing this fragment is not caught.
            case 8:
                ((ProfileFragment) this.host).showFragment(new NotificationsFragment());
                return;
            case 9:
                Context context2 = view.getContext();
                Intent intent3 = new Intent(context2, WebViewActivity.class);
                intent3.putExtra("url", "https://www.app.example/terms");
                ((ProfileFragment) this.host).startActivity(intent3);
                return;
            default:
                throw null;
        }
    }
}
