/*
 * Posts one high-priority notification each time this receiver gets a broadcast, and tapping it
 * opens MainActivity and dismisses it. The builder and, on Android 8.0 and later, the channel use
 * the same channel ID string, so the two must change together. The channel is registered before
 * notify because on those versions a notification sent to an unregistered channel is not shown.
 */
package com.pritebex.faithful.activities.onboarding

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.pritebex.faithful.R
import com.pritebex.faithful.activities.MainActivity

class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across broadcasts and
        // refreshes it rather than creating another.
        val contentIntent = PendingIntent.getActivity(context, 0, Intent(context, MainActivity::class.java), PendingIntent.FLAG_UPDATE_CURRENT)
        val mBuilder = NotificationCompat.Builder(context, "pritebex.faithful.channelId").apply {
            setSmallIcon(R.drawable.faithful_icon)
            setContentTitle("Faithful")
            setContentText("It's time to strengthen your faith!")
            setContentIntent(contentIntent)
            setAutoCancel(true)
            priority = NotificationCompat.PRIORITY_HIGH
            setDefaults(NotificationCompat.DEFAULT_ALL)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder.setChannelId("pritebex.faithful.channelId") // Channel ID
            val mChannel = NotificationChannel("pritebex.faithful.channelId", "Faithful", NotificationManager.IMPORTANCE_HIGH).apply {
                description = "It's time to strengthen your faith!"
                setShowBadge(true)
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }
            mNotificationManager.createNotificationChannel(mChannel)
        }
        // The fixed ID 0 makes each new reminder replace the previous one rather than stacking
        // them.
        mNotificationManager.notify(0, mBuilder.build())
    }
}
