/*
 * Checks NotificationUtils against Robolectric's notification manager shadow. Constructing it must
 * create the high-importance "Live Broadcasts" channel. Each notifyPlayerActivity call posts under
 * one fixed id, so a later call replaces the earlier one. The content intent must be a two-intent
 * back stack, parent then player, with the site and broadcast ids as extras on the player intent,
 * and the pending intent must be immutable.
 */
package com.brivaza.bfandroid.utils

import android.app.Notification
import android.app.NotificationManager
import com.brivaza.bfandroid.R
import com.brivaza.bfandroid.ui.activity.ParentActivity
import com.brivaza.bfandroid.ui.activity.PlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationUtilsTest {

    @Test
    fun broadcastNotificationReplacesTheLastAndOpensPlayerOverItsParent() {
        val context = RuntimeEnvironment.getApplication()
        val notificationUtils = NotificationUtils(context)
        val notificationManager = context.getSystemService(NotificationManager::class.java)
        val manager = shadowOf(notificationManager)
        // The channel is read back straight after construction, so the constructor itself must
        // have created it.
        val channel = notificationManager.getNotificationChannel(NotificationUtils.CHANNEL_ID)
        assertEquals("Live Broadcasts", channel.name)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.importance)

        notificationUtils.notifyPlayerActivity("Live now", "Final", "site-1", "broadcast-1")
        val notification = manager.getNotification(NotificationUtils.BROADCAST_NOTIFY_ID)
        assertEquals("Live now", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Final", notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(R.drawable.notification, notification.smallIcon.resId)
        // savedIntents lists the stack in order with the player last on top, so going back from
        // the player lands on the parent.
        val intents = shadowOf(notification.contentIntent).savedIntents
        assertEquals(listOf(ParentActivity::class.java.name, PlayerActivity::class.java.name), intents.map { it.component!!.className })
        assertEquals("site-1", intents[1].getStringExtra("site_id"))
        assertEquals("broadcast-1", intents[1].getStringExtra("broadcast_id"))

        notificationUtils.notifyPlayerActivity("Next", "Semi-final", "site-2", "broadcast-2")
        // Only one notification remains, because the second post reused BROADCAST_NOTIFY_ID.
        assertEquals(listOf("Next"), manager.allNotifications.map { it.extras.getString(Notification.EXTRA_TITLE) })
        val next = shadowOf(manager.getNotification(NotificationUtils.BROADCAST_NOTIFY_ID).contentIntent)
        // The replacement carries the new broadcast id, not the first one.
        assertEquals("broadcast-2", next.savedIntents[1].getStringExtra("broadcast_id"))
        // isImmutable reports whether the pending intent was created with FLAG_IMMUTABLE.
        assertTrue(next.isImmutable)
    }
}
