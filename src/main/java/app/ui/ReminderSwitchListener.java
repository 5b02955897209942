/*
 * Handles taps on the reminder switch by reading its new state. When it is turned off, it logs a
 * disabled profile event with the time, saves notificationSwitch as false, cancels the matching
 * alarm and disables BootReceiver. Otherwise it logs an enabled event, saves true and reschedules
 * through NotificationsFragment.scheduleReminder at the stored hour and minute. Any exception is
 * only logged.
 */
package app.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CompoundButton;

import app.analytics.UserProfileSender;
import app.network.PreferencesStore;
import app.state.AppState;

import com.pritebex.faithful.activities.onboarding.AlarmReceiver;
import com.pritebex.faithful.services.BootReceiver;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class ReminderSwitchListener implements View.OnClickListener {
  public final NotificationsFragment fragment;
  /**
   * The fragment's root view, given at construction; only its context is used.
   */
  public final View view;
  @Override
  public final void onClick(View view) {
    try {
      CompoundButton reminderSwitch = fragment.reminderSwitch;
      // A null switch falls through to the enable branch.
      if ( reminderSwitch != null && !reminderSwitch.isChecked() ) {
        Map params1 = new LinkedHashMap();
        params1.put("date", new Date());
        // Neither number is padded: hour 8 and minute 5 give "8:5", and a null value gives "null".
        params1.put("reminderTime", fragment.hour + ":" + fragment.minute);
        try {
          // An analytics failure is logged and does not stop the preference update that follows.
          AppState.getCurrentUser(new UserProfileSender(params1, "profile_settings_reminder_disabled"));
        } catch (Exception err) {
          err.printStackTrace();
        }
        PreferencesStore preferences = AppState.getPreferences();
        if (preferences != null) {
          preferences.getEditor().putBoolean("notificationSwitch", false);
        }
        PreferencesStore preferences1 = AppState.getPreferences();
        if (preferences1 != null) {
          preferences1.getEditor().apply();
        }
        // Same target class and request code 0 as in scheduleReminder, so cancel removes that
        // alarm.
        fragment.alarmIntent = PendingIntent.getBroadcast(this.view.getContext(), 0, new Intent(this.view.getContext(), AlarmReceiver.class), 0);
        AlarmManager alarmManager = fragment.alarmManager;
        // If this throws, the catch at the end skips disabling BootReceiver, but the false flag is
        // already saved.
        Objects.requireNonNull(alarmManager);
        alarmManager.cancel(fragment.alarmIntent);
        // Disable the boot receiver while the reminder is off
        ComponentName receiver = new ComponentName(fragment.requireContext(), BootReceiver.class);
        Context context = fragment.getContext();
        if (context != null) {
          PackageManager packageManager = context.getPackageManager();
          if (packageManager != null) {
            packageManager.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
          }
        }
      } else {
        Map params = new LinkedHashMap();
        params.put("date", new Date());
        params.put("reminderTime", fragment.hour + ":" + fragment.minute);
        try {
          AppState.getCurrentUser(new UserProfileSender(params, "profile_settings_reminder_enabled"));
        } catch (Exception err2) {
          err2.printStackTrace();
        }
        PreferencesStore preferences = AppState.getPreferences();
        if (preferences != null) {
          preferences.getEditor().putBoolean("notificationSwitch", true);
        }
        PreferencesStore preferences1 = AppState.getPreferences();
        if (preferences1 != null) {
          preferences1.getEditor().apply();
        }
        NotificationsFragment notificationsFragment = fragment;
        Integer hour = fragment.hour;
        // A null hour or minute throws here and is logged below, so no alarm is set even though
        // the flag was saved as true.
        Objects.requireNonNull(hour);

        int hourValue = hour;
        Integer minute = fragment.minute;
        Objects.requireNonNull(minute);

        // scheduleReminder writes the flag again and also updates the label and the switch.
        NotificationsFragment.scheduleReminder(notificationsFragment, hourValue, minute);
      }
    } catch (Exception err3) {
      err3.printStackTrace();
    }

  }

  public ReminderSwitchListener(NotificationsFragment fragment, View view) {
    this.fragment = fragment;
    this.view = view;
  }
}
