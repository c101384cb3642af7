/*
 * Builds an alert dialog fragment from a title, a message and a theme choice, and keeps a shared
 * list of the alert ids whose dialogs are open. createDialog stores its inputs in the fragment's
 * arguments and adds the id to the list. onCreateDialog reads those arguments back. The OK button
 * and onDismiss both remove the id again.
 */
package com.brivaza.bfcommon

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment

class BFAlertDialog: AppCompatDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val title = requireArguments().getString(KEY_TITLE)
        val message = requireArguments().getString(KEY_MESSAGE)
        // The value is 0 when createDialog got appCompatTheme false, and AlertDialog.Builder then
        // takes the dialog theme from the activity's own theme.
        val theme = requireArguments().getInt(KEY_THEME, 0)
        // Falls back to EMPTY_ALERT_ID when createDialog left the key out, which only happens for
        // that same value. Since that value is never added to the list, the removals then match
        // nothing.
        val alertId = requireArguments().getInt(KEY_ALERT_ID, EMPTY_ALERT_ID)

        val builder = AlertDialog.Builder(requireActivity(), theme)
        builder.setTitle(title)
        builder.setMessage(message)
            .setPositiveButton("OK") { _, _ ->
                alertIDTypes.removeAll { it == alertId }
            }

        return builder.create()
    }

    // Dismiss, cancel and OK all end here, so every way of closing the dialog frees the id for
    // reuse. The fragment sets its own dismiss and cancel listeners on the dialog, so listeners
    // set on the builder would never run.
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val alertId = requireArguments().getInt(KEY_ALERT_ID, EMPTY_ALERT_ID)
        alertIDTypes.removeAll { it == alertId }
    }

    companion object {

        const val KEY_TITLE = "BFAlertDialog_title"
        const val KEY_MESSAGE = "BFAlertDialog_message"
        const val KEY_THEME = "BFAlertDialog_theme"
        const val KEY_ALERT_ID = "BFAlertDialog_alert_id"

        const val EMPTY_ALERT_ID = -1

        /**
         * Every instance shares this list, and the contains check keeps each id in it at most
         * once. An id is removed only when its dialog closes.
         */
        val alertIDTypes = ArrayList<Int>()

        fun createDialog(title: String?,
                         message: String?,
                         appCompatTheme: Boolean,
                         alertId: Int = EMPTY_ALERT_ID): BFAlertDialog {

            val arguments = Bundle()
            arguments.putString(KEY_TITLE, title)
            arguments.putString(KEY_MESSAGE, message)
            arguments.putInt(KEY_THEME, if (appCompatTheme) R.style.Theme_AppCompat_Dialog else 0)

            if (alertId != EMPTY_ALERT_ID) {
                arguments.putInt(KEY_ALERT_ID, alertId)
                if (!alertIDTypes.contains(alertId))
                    alertIDTypes.add(alertId)
            }

            val fragment = BFAlertDialog()
            fragment.arguments = arguments

            return fragment
        }
    }
}
