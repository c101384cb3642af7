/*
 * Receives the outcome of building the root content from the app config on behalf of the splash
 * screen. Success passes the content, settings and label to the splash activity to open the root
 * screen; failure logs the error and shows the config alert.
 */
package com.brivaza.bfandroid.ui.activity

import com.brivaza.bfcommon.BFApplication
import com.brivaza.bfsdk.BFAlertCode
import com.brivaza.bfsdk.adapters.BFLog
import com.brivaza.bfsdk.models.appconfig.BFSettings
import com.brivaza.bfsdk.models.appconfig.SerializableContentData
import com.brivaza.bfsdk.viewmodels.factorys.ContentViewModelFactory

class LoadAppConfigCallback(private val activity: SplashActivity) : ContentViewModelFactory.Callback {

    override fun onSuccess(contentData: SerializableContentData, settings: BFSettings, broadcastLabelPlural: String) {
        activity.startRootActivity(contentData, settings, broadcastLabelPlural)
    }

    override fun onFailure(error: Throwable) {
        BFLog.error(error.message)
        // showAlert skips this when the same alert is already showing, so repeated failures leave
        // a single dialog.
        BFApplication.showAlert(activity.supportFragmentManager, BFAlertCode.failedToLoadAppConfig)
    }
}
