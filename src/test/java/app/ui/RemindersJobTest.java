/*
 * Works without MainActivity: it writes the reminder preferences directly, sends
 * ACTION_BOOT_COMPLETED and idles the main looper so the receivers run. With the switch on at
 * 7:15, one alarm must be scheduled and BootReceiver enabled. Firing that alarm's PendingIntent
 * must post notification 0 with the reminder text, and a tap on it must open MainActivity. With
 * the switch off, a second boot must leave no alarm and disable BootReceiver.
 */
package app.ui;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.test.core.app.ApplicationProvider;

import com.pritebex.faithful.activities.MainActivity;
import com.pritebex.faithful.services.BootReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import app.state.AppState;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J18: the alarm's notification opens MainActivity; after a boot the alarm is set again or the receiver turns off. */
@RunWith(RobolectricTestRunner.class)
public class RemindersJobTest {
    @Test
    public void notificationAndBoot() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ComponentName boot = new ComponentName(context, BootReceiver.class);
        AppState.getPreferences().getEditor().putBoolean("notificationSwitch", true)
                .putInt("notificationHour", 7).putInt("notificationMinute", 15).commit();
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The broadcast is handled on the main looper, so the looper is idled before the alarm is
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, context.getPackageManager().getComponentEnabledSetting(boot));

        // The alarm goes off: AlarmReceiver posts the reminder that opens MainActivity.
        alarms.getNextScheduledAlarm().operation.send();
        ShadowLooper.idleMainLooper();
        // Notification id 0 is the id the receiver is expected to post the reminder under.
        Notification posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("It's time to strengthen your faith!", shadowOf(posted).getContentText().toString());
        assertEquals(MainActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());

        AppState.getPreferences().getEditor().putBoolean("notificationSwitch", false).commit();
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        // Turning the switch off and booting again must clear the alarm that the first boot set.
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, context.getPackageManager().getComponentEnabledSetting(boot));
    }
}
