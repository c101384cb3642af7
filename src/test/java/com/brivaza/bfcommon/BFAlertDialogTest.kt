/*
 * Tests BFAlertDialog through BFApplication.showAlert on a set-up parent activity. The dialog must
 * show the code's title and message and keep the code's ordinal in the static alertIDTypes list
 * while shown. A repeated showAlert must return the same dialog without adding a fragment. Closing
 * by OK, dismiss or cancel must remove the id, while closing a dialog made without an id must
 * leave the list untouched.
 */
package com.brivaza.bfcommon

import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.brivaza.bfandroid.ui.activity.ParentActivity
import com.brivaza.bfsdk.BFAlertCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BFAlertDialogTest {

    /**
     * JUnit makes a new instance per test, so each test gets a fresh activity.
     */
    private val activity = Robolectric.buildActivity(ParentActivity::class.java).setup().get()
    private val code = BFAlertCode.failedToLoadAppConfig

    @Before
    fun clearAlertIds() = BFAlertDialog.alertIDTypes.clear()

    private fun showAlert(): AlertDialog {
        BFApplication.showAlert(activity.supportFragmentManager, code)
        // show commits its transaction asynchronously; running it now creates the dialog so
        // getLatestDialog finds it.
        activity.supportFragmentManager.executePendingTransactions()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun close(dialog: AlertDialog, how: (AlertDialog) -> Unit) {
        how(dialog)
        // Idled so any work posted by closing runs before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertEquals(listOf<Int>(), BFAlertDialog.alertIDTypes)
    }

    @Test
    fun alertShowsOnceWithItsTextAndFreesItsIdOnOk() {
        val dialog = showAlert()
        assertEquals(code.title, dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        assertEquals(code.message, dialog.findViewById<TextView>(android.R.id.message)!!.text)
        assertEquals(listOf(code.ordinal), BFAlertDialog.alertIDTypes)

        // The second call is skipped, so the latest dialog is still the first one, with a single
        // fragment behind it.
        assertEquals(dialog, showAlert())
        assertEquals(1, activity.supportFragmentManager.fragments.size)

        close(dialog) { it.getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
    }

    @Test
    fun dismissAndCancelFreeTheId() {
        close(showAlert()) { it.dismiss() }
        // Run after the dismiss case, so the second showAlert only works if dismissing freed the
        // id.
        close(showAlert()) { it.cancel() }
    }

    @Test
    fun dialogWithoutIdLeavesTheListAlone() {
        // Seeds an id so the test can show that closing a dialog without one removes nothing.
        BFAlertDialog.alertIDTypes.add(code.ordinal)
        BFAlertDialog.createDialog("Title", "Message", false).show(activity.supportFragmentManager, null)
        activity.supportFragmentManager.executePendingTransactions()
        ShadowDialog.getLatestDialog().dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(code.ordinal), BFAlertDialog.alertIDTypes)
    }
}
