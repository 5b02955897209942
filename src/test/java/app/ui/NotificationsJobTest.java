/*
 * Opens the notifications screen from the profile and drives its controls, reading the results
 * through Robolectric's shadows of AlarmManager and the package manager. Picking 8:30 in the time
 * dialog must show "08:30 AM", schedule one alarm repeating daily aimed at AlarmReceiver, and
 * enable BootReceiver. Turning the reminder switch off must remove that alarm and disable
 * BootReceiver. The pastor switch must store notificationsEnabled as true.
 */
package app.ui;

import testsupport.Session;
import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.test.core.app.ApplicationProvider;

import com.pritebex.faithful.R;
import com.pritebex.faithful.activities.MainActivity;
import com.pritebex.faithful.activities.onboarding.AlarmReceiver;
import com.pritebex.faithful.services.BootReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import app.state.AppState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17: the reminder time schedules the daily alarm, the switch cancels it; pastor alerts saved. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsJobTest extends MainScreenJobTest {
    @Test
    public void reminderAlarmScheduledAndCancelled() {
        Session.signIn("reminders@example.com");
        main = UiTestSupport.openMain();
        NotificationsFragment screen = UiTestSupport.openFromProfile(main.get(), R.id.profile_fragment_notifications_layout, NotificationsFragment.class);
        Context context = ApplicationProvider.getApplicationContext();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // BootReceiver's state is read as a component setting, so its ComponentName is built once
        // for both checks.
        ComponentName boot = new ComponentName(context, BootReceiver.class);

        screen.timeText.performClick();
        // The click on the time text must have shown a TimePickerDialog; any other latest dialog
        // fails here with a ClassCastException.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(8, 30);
        // Pressing the positive button runs the dialog's time-set callback, which is what applies
        // 8:30 to the screen and the alarm.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals("08:30 AM", screen.timeText.getText().toString());
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, context.getPackageManager().getComponentEnabledSetting(boot));

        // Reminders are on after the time was set, so this click turns them off.
        screen.reminderSwitch.performClick();
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, context.getPackageManager().getComponentEnabledSetting(boot));

        screen.pastorSwitch.performClick();
        // The false default makes the assertion fail if the key was never written.
        assertTrue(AppState.getPreferences().getPrefs().getBoolean("notificationsEnabled", false));
    }
}
