/*
 * Onboarding screen where the user picks a daily reminder time. onCreate wires the continue button
 * and the time label to OnboardingTimeClickListener and prepares a TimePickerDialog that reports
 * back through onTimeSet. onTimeSet stores the time in preferences, shows it on the label,
 * schedules a daily broadcast to AlarmReceiver and enables BootReceiver.
 */
package com.pritebex.faithful.activities.onboarding

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.TimePickerDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.TimePicker
import androidx.core.content.ContextCompat
import app.state.AppState
import app.listeners.ImageBaseActivity
import com.pritebex.faithful.MainApplication
import com.pritebex.faithful.R
import com.pritebex.faithful.services.BootReceiver
import unnamed.OnboardingTimeClickListener
import java.text.SimpleDateFormat
import java.util.Calendar

class OnboardingNotificationsTimeActivity : ImageBaseActivity(), TimePickerDialog.OnTimeSetListener {
    var continueButton: Button? = null
    @JvmField
    var timeTextView: TextView? = null
    @JvmField
    var timePickerDialog: TimePickerDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding_notifications_time)
        try {
            continueButton = findViewById<View?>(R.id.onboarding_notifications_time_continue) as Button?
            timeTextView = findViewById<View?>(R.id.onboarding_notifications_time_textview) as TextView?
            continueButton?.setOnClickListener(OnboardingTimeClickListener(0, this))
            // The picker opens at 8:00 in 12-hour mode, and this activity is both its context and
            // its listener.
            timePickerDialog = TimePickerDialog(this, this, 8, 0, false)
            timeTextView?.setOnClickListener(OnboardingTimeClickListener(1, this))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        var context = MainApplication.appContext
        var alarmManager: AlarmManager? = context?.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        var calendar: Calendar = Calendar.getInstance()
        val currentTime: Calendar = Calendar.getInstance()
        val current = currentTime.timeInMillis
        // Only hour and minute are set. Seconds and milliseconds keep their values from when
        // calendar was created, just before currentTime.
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        calendar.set(Calendar.MINUTE, minute)

        AppState.getPreferences()?.editor?.putInt("notificationHour", hourOfDay)
        AppState.getPreferences()?.editor?.putInt("notificationMinute", minute)
        AppState.getPreferences()?.editor?.putBoolean("notificationSwitch", true)
        // apply is called once, after all three puts.
        AppState.getPreferences()?.editor?.apply()
        // This is a 12-hour pattern with an AM/PM marker, so 20:05 is shown as 08:05 PM.
        val sdf = SimpleDateFormat("hh:mm aa")
        timeTextView?.text = sdf.format(calendar.getTime())
        timeTextView?.setTextColor(Color.BLACK)
        timeTextView?.background = ContextCompat.getDrawable(this, R.drawable.rounded_dark_button)

        val appContext = MainApplication.appContext
        val intent = Intent(appContext, AlarmReceiver::class.java)
        // The intent, request code 0 and flags are the same on every call, so the system returns
        // the matching PendingIntent and the alarm set below replaces any earlier one instead of
        // adding a second.
        val pendingIntent = PendingIntent.getBroadcast(appContext, 0, intent, 0)
        // The chosen time has already passed today, so start tomorrow
        if (current - calendar.timeInMillis > 0) {
            // At 9:30, a choice of 8:00 is 90 minutes in the past, so the first alarm moves to
            // 8:00 tomorrow. A choice of 10:00 stays today.
            calendar.timeInMillis = calendar.timeInMillis + AlarmManager.INTERVAL_DAY
        }
        // Inexact repeating lets the system shift each delivery to batch wakeups. RTC_WAKEUP uses
        // wall-clock time and wakes the device.
        alarmManager?.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, AlarmManager.INTERVAL_DAY, pendingIntent)

        // appContext must be non-null here or this throws. DONT_KILL_APP keeps the running app
        // alive while the receiver is enabled.
        val receiver =  ComponentName(appContext!!, BootReceiver::class.java)
        appContext.packageManager?.setComponentEnabledSetting(
            receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)

    }
}
