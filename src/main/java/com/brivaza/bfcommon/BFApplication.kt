/*
 * Keeps app-wide state in a companion: the application instance set in onCreate, a lazily made
 * shared client, and the alert entry point. applicationContext and getAppConfigAsync need onCreate
 * to have run first, because reading the lateinit instance throws until then. getAppConfigAsync
 * loads the config through the shared client.
 */
package com.brivaza.bfcommon

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentManager
import com.brivaza.bfsdk.BFAlertCode
import com.brivaza.bfsdk.clientapi.BFClientAPI
import com.brivaza.bfsdk.models.appconfig.BFAppConfig

open class BFApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {

        private lateinit var instance: BFApplication
        private var clientAPI: BFClientAPI? = null

        fun applicationContext(): Context = instance.applicationContext

        // One client serves the whole app.
        fun getClientAPIInstance(context: Context): BFClientAPI =
            clientAPI ?: BFClientAPI().also { clientAPI = it }

        suspend fun getAppConfigAsync(url: String): BFAppConfig =
            getClientAPIInstance(applicationContext()).getAppConfig(url)

        /**
         * Shows the alert for the code, unless an alert with that code is showing already.
         */
        fun showAlert(fragmentManager: FragmentManager, code: BFAlertCode) {
            // Ids are ordinals, and the dialog keeps the ids of the alerts it is showing in
            // alertIDTypes.
            if (BFAlertDialog.alertIDTypes.contains(code.ordinal)) {
                return
            }
            // The code's name becomes the fragment tag, and its ordinal the id the dialog records.
            BFAlertDialog.createDialog(code.title, code.message, true, code.ordinal)
                .show(fragmentManager, code.name)
        }
    }
}
