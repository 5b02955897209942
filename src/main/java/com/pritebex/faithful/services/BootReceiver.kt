/*
 * After the device boots, reschedules the daily reminder alarm from saved preferences, or cancels
 * it when reminders are switched off. The switch, hour and minute come from the shared
 * PreferencesStore, and the alarm time is today at that hour and minute. If that time has already
 * passed, it moves one day forward. The receiver also enables itself in the package manager when
 * reminders are on and disables itself otherwise.
 */
package com.pritebex.faithful.services

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

import app.state.AppState
import com.pritebex.faithful.MainApplication
import com.pritebex.faithful.activities.onboarding.AlarmReceiver

import java.util.Calendar

class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Handles both the standard boot action and the quick-boot action; every other action is
        // ignored.
        if (intent.action == "android.intent.action.BOOT_COMPLETED" || intent.action == "android.intent.action.QUICK_BOOT_POWERON") {
            val alarmMgr =
                MainApplication.appContext?.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val notificationSwitch =
                AppState.UserRepository.getPreferences()?.getPrefs()?.getBoolean("notificationSwitch", false)
            val calendar = Calendar.getInstance()
            val calendarNow = Calendar.getInstance()
            val curMilis = calendarNow.timeInMillis
            val pendingHour = AppState.UserRepository.getPreferences()?.getPrefs()?.getInt("notificationHour", 0)
            val pendingMinute = AppState.UserRepository.getPreferences()?.getPrefs()?.getInt("notificationMinute", 0)

            // The !! throws if preferences are unavailable. A missing key defaults to 0, which
            // gives midnight, and the calendar keeps the current seconds and milliseconds.
            calendar[Calendar.HOUR_OF_DAY] = pendingHour!!
            calendar[Calendar.MINUTE] = pendingMinute!!
            val intent = Intent(MainApplication.appContext, AlarmReceiver::class.java)
            // Built the same way in both branches, so the cancel in the else branch matches the
            // alarm scheduled in the if branch.
            val pendingIntent =
                PendingIntent.getBroadcast(MainApplication.appContext, 0, intent, 0)

            if (notificationSwitch!!) {
                // For example, at 09:00 with a target of 08:30 the diff is positive, so the first
                // alarm is tomorrow at 08:30. With a target of 10:00 the diff is negative and the
                // first alarm is today; an exact match also stays today.
                val diff = curMilis - calendar.timeInMillis
                if (diff > 0) {
                    calendar.timeInMillis = calendar.timeInMillis + AlarmManager.INTERVAL_DAY
                }
                // Repeats daily from that first time, but delivery is inexact, so the system may
                // shift when it fires.
                alarmMgr.setInexactRepeating(
                    AlarmManager.RTC_WAKEUP, calendar.timeInMillis,
                    AlarmManager.INTERVAL_DAY, pendingIntent
                )
                val receiver = ComponentName(MainApplication.appContext!!, BootReceiver::class.java)
                MainApplication.appContext?.packageManager?.setComponentEnabledSetting(
                    receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP
                )
            } else {
                alarmMgr.cancel(pendingIntent)
                val receiver = ComponentName(MainApplication.appContext!!, BootReceiver::class.java)
                MainApplication.appContext?.packageManager?.setComponentEnabledSetting(
                    receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
            }
        }
    }
}
