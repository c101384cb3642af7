package com.brivaza.bfandroid.utils

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Color
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import com.brivaza.bfandroid.R
import com.brivaza.bfandroid.ui.activity.PlayerActivity

/**
 * Wraps a context to post broadcast notifications; constructing it registers the notification
 * channel once, so any notification built here has a channel to post to on Android O and later.
 */
class NotificationUtils(base: Context?) : ContextWrapper(base) {

    private var mManager: NotificationManager? = null

    init {
        createChannels()
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun createChannels() {
        // Create android channel
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Notification channels exist only from Android O; older versions post without one and
            // ignore the channel id.
            return
        }

        val androidChannel = NotificationChannel(
            CHANNEL_ID,
            CHANNEL_NAME,
            NotificationManager.IMPORTANCE_HIGH
        )

        // Sets whether notifications posted to this channel should display notification lights
        androidChannel.enableLights(true)
        // Sets whether notification posted to this channel should vibrate
        androidChannel.enableVibration(true)
        // Sets the notification light color for notifications posted to this channel
        androidChannel.lightColor = Color.WHITE
        // Sets whether notifications posted to this channel appear on the lockscreen or not
        androidChannel.lockscreenVisibility =
            Notification.VISIBILITY_PRIVATE

        // Re-creating a channel with the same id does not reset user changes to it, so
        // constructing this class repeatedly is harmless.
        getManager()?.createNotificationChannel(androidChannel)
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    fun getManager(): NotificationManager? {
        // The manager is fetched lazily and cached, so later calls reuse the same instance.
        if (mManager == null) {
            mManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager?
        }

        return mManager
    }

    fun notifyPlayerActivity(title: String?, description: String?, siteId: String, broadcastId: String) {

        val intent = Intent(this@NotificationUtils, PlayerActivity::class.java)
        intent.putExtra("site_id", siteId)
        intent.putExtra("broadcast_id", broadcastId)

        // Builds a back stack from the activity's declared parent, so Back from the player returns
        // into the app instead of leaving it.
        val pIntent = TaskStackBuilder.create(this).run {
            addNextIntentWithParentStack(intent)
            // FLAG_UPDATE_CURRENT makes an existing pending intent with request code 0 take the
            // new site and broadcast extras. From API 23 it is also immutable, as API 31 requires.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            } else {
                getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
            }
        }

        val nb = NotificationCompat.Builder(this@NotificationUtils, CHANNEL_ID)
        nb.setContentIntent(pIntent)
        nb.setContentTitle(title)
        nb.setContentText(description)
        nb.setSmallIcon(R.drawable.notification)

        val manager = NotificationManagerCompat.from(this@NotificationUtils)
        // A fixed id means each new broadcast notification replaces the previous one instead of
        // stacking.
        manager.notify(BROADCAST_NOTIFY_ID, nb.build())
    }

    companion object {
        const val CHANNEL_ID = "com.brivaza.wjob"
        const val CHANNEL_NAME = "Live Broadcasts"
        const val BROADCAST_NOTIFY_ID = 100
    }
}
