/*
 * Click handler for the notifications settings fragment, with the action picked by kind. Kind 0
 * shows the fragment's time picker, kind 1 stores the state of the pastor switch as the
 * notificationsEnabled flag, and kind 2 pops the back stack. The flag goes to three places: an
 * analytics event through UserProfileSender, the Mixpanel people profile, and the shared
 * preferences editor from AppState.getPreferences. Other kinds throw a NullPointerException.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import app.state.AppState;
import app.analytics.MixpanelTracker;
import app.analytics.UserProfileSender;
import app.network.PreferencesStore;
import app.ui.NotificationsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsToggleClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Must be a NotificationsFragment; it is cast on each click.
     */
    public final Object host;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            default:
                throw null;
            case 2: {
                FragmentActivity activity = ((NotificationsFragment) this.host).getActivity();
                // This is null when the fragment is detached, and then the click does nothing.
                if (activity == null) return;
                FragmentManager manager = activity.getSupportFragmentManager();
                if (manager == null) return;
                manager.popBackStack();
                return;
            }
            case 1: {
                SharedPreferences.Editor editor = null;
                try {
                    PreferencesStore preferences = AppState.getPreferences();
                    if (preferences != null) {
                        editor = preferences.getEditor();
                    }
                    // This throws when there is no preferences store or editor. The catch below
                    // turns that into a printed stack trace and an early return, so nothing is
                    // tracked or saved.
                    Intrinsics.checkNotNull(editor);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return;
                }
                NotificationsFragment fragment = (NotificationsFragment) this.host;
                try {
                    CompoundButton pastorSwitch = fragment.pastorSwitch;
                    // Only a present and unchecked switch counts as disabled. A null switch takes
                    // the enabled branch.
                    if (pastorSwitch != null && !pastorSwitch.isChecked()) {
                        Map<String, Object> map = new LinkedHashMap<>();
                        map.put("date", new Date());
                        try {
                            AppState.getCurrentUser(new UserProfileSender(map, "profile_settings_alerts_disabled"));
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        // The Mixpanel client may not be set up. In that case the profile update
                        // is skipped, but the preference is still written.
                        MixpanelAPI client = MixpanelTracker.mixpanelInstance;
                        if (client != null) {
                            MixpanelAPI.People people = client.getPeople();
                            if (people != null) {
                                people.set("notificationsEnabled", Boolean.FALSE);
                            }
                        }
                        editor.putBoolean("notificationsEnabled", false);
                    } else {
                        Map<String, Object> map = new LinkedHashMap<>();
                        map.put("date", new Date());
                        try {
                            AppState.getCurrentUser(new UserProfileSender(map, "profile_settings_alerts_enabled"));
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        MixpanelAPI client = MixpanelTracker.mixpanelInstance;
                        if (client != null) {
                            MixpanelAPI.People people = client.getPeople();
                            if (people != null) {
                                people.set("notificationsEnabled", Boolean.TRUE);
                            }
                        }
                        editor.putBoolean("notificationsEnabled", true);
                    }
                    // apply writes asynchronously. The key is the same one set on the people
                    // profile above.
                    editor.apply();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            }
            case 0:
        }
        // Only kind 0 reaches this point, and a missing picker makes the click a no-op.
        TimePickerDialog timePicker = ((NotificationsFragment) this.host).timePicker;
        if (timePicker == null) return;
        timePicker.show();
    }

    public SettingsToggleClickListener(int n, Object object) {
        this.kind = n;
        this.host = object;
    }
}
