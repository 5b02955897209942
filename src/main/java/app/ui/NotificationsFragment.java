/*
 * Builds the reminder settings screen: onViewCreated reads the saved reminder hour and minute and
 * two switch flags from AppState preferences, shows the time as "hh:mm aa", and wires the time
 * label, the switches, the back button and the root layout to listeners. The static
 * scheduleReminder saves a new time, turns the reminder switch on, schedules an inexact daily
 * alarm to AlarmReceiver and enables BootReceiver. ReminderSwitchListener shares the hour, minute,
 * alarmManager and alarmIntent fields with this class, so onViewCreated must run before either of
 * them schedules or cancels an alarm. A NotificationsObserver is registered on
 * AppState.settingsNotifier while the fragment lives and is removed in onDestroy.
 */
package app.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.network.PreferencesStore;
import app.state.AppState;

import com.pritebex.faithful.R;
import com.pritebex.faithful.activities.onboarding.AlarmReceiver;
import com.pritebex.faithful.services.BootReceiver;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Objects;
import java.util.Observer;

import unnamed.SettingsToggleClickListener;

public final class NotificationsFragment extends BaseFragment {
  /**
   * Set in onViewCreated; scheduleReminder and ReminderSwitchListener call requireNonNull on it,
   * so before then their catch blocks only log and no alarm is set or cancelled.
   */
  public AlarmManager alarmManager;

  /**
   * Rebuilt on every schedule and cancel with request code 0 and an intent for AlarmReceiver, so
   * the PendingIntent that cancel builds matches the one that was scheduled.
   */
  public PendingIntent alarmIntent;
  
  public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
  }
  
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_notifications, container, false);
  }
  
  public void onDestroy() {
    // Unregisters from the static notifier so it stops holding this fragment and popping the back
    // stack after the fragment is destroyed.
    AppState.settingsNotifier.deleteObserver(this.observer);
    super.onDestroy();
  }
  
  public ConstraintLayout layout;
  
  public SwitchCompat reminderSwitch;
  
  public TextView timeText;
  
  public ImageView backButton;
   
  public SwitchCompat pastorSwitch;
  
  public Observer observer;
  
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    this.backButton = (ImageView) view.findViewById(R.id.fragment_notifications_back);
    this.reminderSwitch = (SwitchCompat) view.findViewById(R.id.fragment_notifications_reminder_switch);
    this.timeText = (TextView) view.findViewById(R.id.fragment_notifications_time_textview);
    this.pastorSwitch = (SwitchCompat) view.findViewById(R.id.fragment_notifications_pastor_switch);
    this.layout = (ConstraintLayout) view.findViewById(R.id.fragment_notifications_constraint_layout);
    this.alarmManager = (AlarmManager) this.requireContext().getSystemService(Context.ALARM_SERVICE);
    // Opens at 12:00 on a 12-hour clock, since false means not 24-hour; TimeSetListener receives
    // the chosen time.
    this.timePicker = new TimePickerDialog(this.getContext(), new TimeSetListener(this), 12, 0, false);
    TextView timeLabel = this.timeText;
    if (timeLabel != null) { 
        // The time label, pastor switch and back button all use SettingsToggleClickListener, told
        // apart by the codes 0, 1 and 2.
        timeLabel.setOnClickListener((new SettingsToggleClickListener(0, this)));
    }
    
    Boolean reminderEnabled = null;
    PreferencesStore defaultPrefs = AppState.getPreferences();
    // When the keys are absent the defaults are 12 and 0. A null store leaves hour or minute null,
    // and unboxing them below throws, so the catch leaves the label empty.
    this.hour = defaultPrefs != null ? defaultPrefs.getPrefs().getInt("notificationHour", 12) : null;
    defaultPrefs = AppState.getPreferences();
    this.minute = defaultPrefs != null ? defaultPrefs.getPrefs().getInt("notificationMinute", 0) : null;
    try {
      Calendar cal = Calendar.getInstance();
      // Example: hour 20 and minute 5 give 08:05 PM in an English locale. Seconds are not reset,
      // but the format does not show them.
      int hour = this.hour;
      cal.set(Calendar.HOUR_OF_DAY, hour);
      hour = this.minute;
      cal.set(Calendar.MINUTE, hour);
      SimpleDateFormat format = new SimpleDateFormat("hh:mm aa");
      TextView label = this.timeText;
      if (label != null) {
        label.setText(format.format(cal.getTime()));
      }
      
    } catch (Exception err) {
      err.printStackTrace();
    }

    defaultPrefs = AppState.getPreferences();
    // The pastor switch is backed by notificationsEnabled, which defaults to false.
    Boolean pastorEnabled = defaultPrefs != null ? defaultPrefs.getPrefs().getBoolean("notificationsEnabled", false) : null;
    SwitchCompat toggle = this.pastorSwitch;
    if (toggle != null) {
      Objects.requireNonNull(pastorEnabled);
      toggle.setChecked(pastorEnabled);
    }

    defaultPrefs = AppState.getPreferences();
    // notificationSwitch is the same key that scheduleReminder and ReminderSwitchListener write,
    // so the switch shows the last saved state.
    reminderEnabled = defaultPrefs != null ? defaultPrefs.getPrefs().getBoolean("notificationSwitch", false) : null;
    toggle = this.reminderSwitch;

    if (toggle != null) {
      Objects.requireNonNull(reminderEnabled);
      toggle.setChecked(reminderEnabled);
    }

    toggle = this.reminderSwitch;
    if (toggle != null) {
      // A CompoundButton toggles before its click listener runs, so the listener sees the new
      // checked state.
      toggle.setOnClickListener(new ReminderSwitchListener(this, view));
    }

    SwitchCompat pastorToggle = this.pastorSwitch;
    if (pastorToggle != null) {
      pastorToggle.setOnClickListener(new SettingsToggleClickListener(1, this));
    }

    ImageView back = this.backButton;
    if (back != null) {
      back.setOnClickListener(new SettingsToggleClickListener(2, this));
    }

    ConstraintLayout rootLayout = 
      this.layout;
      
    if (rootLayout != null) {
      rootLayout.setOnClickListener(ConsumeClickListener.INSTANCE);
    }

    NotificationsObserver stateObserver = new NotificationsObserver(this);
    // onViewCreated can run again when the view is recreated; removing the old observer first
    // keeps a single registration, so one notification pops the back stack only once.
    AppState.settingsNotifier.deleteObserver(this.observer);
    this.observer = stateObserver;
    AppState.settingsNotifier.addObserver(stateObserver);
  }
  
  /**
   * Works even when called from another object, because it reads and writes the fragment's fields
   * directly. Its prefs and UI updates finish before the alarm step, so a failure there still
   * leaves the new time saved and shown.
   */
  public static final void scheduleReminder(
    NotificationsFragment fragment,
    int hour, int minute
  ) {
    
    try {
      Calendar calendar = Calendar.getInstance();
      long now = calendar.getTimeInMillis();
      // The target is today at hour:minute, with seconds and milliseconds kept from the current
      // time.
      calendar.set(Calendar.HOUR_OF_DAY, hour);
      calendar.set(Calendar.MINUTE, minute);
      // Stored on the fragment so that a later switch toggle reschedules at this same time.
      fragment.hour = hour;
      fragment.minute = minute;
      PreferencesStore userPrefs = AppState.getPreferences();
      SharedPreferences.Editor editor;
      if (userPrefs != null)
      {
        editor = userPrefs.getEditor();
        editor.putInt("notificationHour", fragment.hour);
      }

      userPrefs = AppState.getPreferences();

      if ( ( userPrefs != null ))
      {
        editor = userPrefs.getEditor();
        editor.putInt("notificationMinute", fragment.minute);
      }

      userPrefs = AppState.getPreferences();
      if (userPrefs != null) {
        editor = userPrefs.getEditor();
        editor.putBoolean("notificationSwitch", true);
      }

      userPrefs = AppState.getPreferences();
      if (userPrefs != null) {
        editor = userPrefs.getEditor();
        editor.apply();
      }

      SimpleDateFormat format = new SimpleDateFormat("hh:mm aa");
      TextView timeView = fragment.timeText;

      if (timeView != null) {
        timeView.setText(format.format(calendar.getTime()));
      }

      SwitchCompat toggle = fragment.reminderSwitch;
      if (toggle != null) {
        toggle.setChecked(true);
      }

      Intent intent = new Intent(fragment.getContext(), AlarmReceiver.class);
      // Flags 0 and request code 0 mirror the PendingIntent that ReminderSwitchListener builds to
      // cancel this alarm.
      fragment.alarmIntent = PendingIntent.getBroadcast(fragment.getContext(), 0, intent, 0);
      long triggerAt = calendar.getTimeInMillis();
      // A time already passed today fires first tomorrow
      if (now - triggerAt > 0) {
        // INTERVAL_DAY is 86,400,000 ms, one day. At 09:00, an 08:30 reminder first fires at 08:30
        // tomorrow.
        triggerAt += AlarmManager.INTERVAL_DAY;
      }

      AlarmManager alarmManager = fragment.alarmManager;
      // Throws if onViewCreated has not run; the outer catch logs it after prefs and views were
      // already updated.
      Objects.requireNonNull(alarmManager);

      // RTC_WAKEUP is wall-clock time that wakes the device. Being inexact, the system may
      // shift each daily delivery.
      alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, triggerAt, AlarmManager.INTERVAL_DAY, fragment.alarmIntent);

      try {
        // Enable the boot receiver while the reminder is on
        ComponentName receiver = new ComponentName(fragment.requireContext(), BootReceiver.class);
        Context context = fragment.getContext();

        if (context != null) {
          PackageManager packageManager = context.getPackageManager();

          if (packageManager != null) {
            // With DONT_KILL_APP, changing the component state does not stop the app's process.
            packageManager.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
          }
        }

        
      } catch (Exception err2) {
        // The alarm is already set at this point; only the boot receiver change is lost.
        err2.printStackTrace();
      }

    } catch (Exception err3) {
      err3.printStackTrace();
    }
  }
  
  /**
   * Boxed so that null can mark preferences that were unavailable; ReminderSwitchListener requires
   * it to be non-null before it schedules.
   */
  public Integer hour = 0;
  
  public TimePickerDialog timePicker;
  
  public Integer minute = 0;
  
}
