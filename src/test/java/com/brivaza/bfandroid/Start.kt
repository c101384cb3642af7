/*
 * Drives an app start under Robolectric with no assertions; the printed lines are its output.
 * Control goes from resolving the launcher activity, through setup, to a poll loop that idles the
 * main looper and checks for a started activity. It then prints the dialogs and the started
 * intent.
 */
package com.brivaza.bfandroid

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/**
 * The host's part: launches the manifest's launcher activity, lets the main looper run until the
 * app settles, and prints what a user would see. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
class Start {

    @Test
    fun start() {
        // Sends android.util.Log output to the console so log lines interleave with the prints.
        ShadowLog.stream = System.out
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // first() throws if no activity answers the launcher intent.
        val launcher = app.packageManager.queryIntentActivities(launch, 0).first().activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(launcher) as Class<Activity>, launch).setup().get()
        val splashImage = activity.findViewById<android.view.View>(R.id.splashImage)
        println("On screen: ${activity.javaClass.simpleName}, splashImage fading in: ${splashImage?.animation != null}")
        var next: Intent? = null
        // Up to 100 rounds with 50 ms sleeps, about five seconds, for background work to post back
        // to the main looper.
        for (i in 1..100) {
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(app).nextStartedActivity
            if (next != null) break
            Thread.sleep(50)
        }
        // Dialogs are printed whether or not an activity was started, so a failed start still
        // shows its alert.
        for (dialog in ShadowDialog.getShownDialogs()) {
            println("Dialog: ${dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text}: ${dialog.findViewById<TextView>(android.R.id.message)?.text}")
        }
        // Prints null for both when nothing was started within the loop.
        println("Started: ${next?.component?.className} ${next?.extras}")
    }
}
