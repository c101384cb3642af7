package com.brivaza.bfsdk.viewmodels.factorys

import android.content.Context
import com.brivaza.bfsdk.clientapi.BFClientAPI
import com.brivaza.bfsdk.models.appconfig.BFAppConfig
import com.brivaza.bfsdk.models.appconfig.BFSettings
import com.brivaza.bfsdk.models.appconfig.SerializableContentData

object ContentViewModelFactory {

    interface Callback {
        fun onSuccess(contentData: SerializableContentData, settings: BFSettings, broadcastLabelPlural: String)
        fun onFailure(error: Throwable)
    }

    /**
     * Hands the config's root content (its first), that content's settings (the first settings
     * row of its layouts, else empty ones) and the broadcast label to the callback.
     */
    fun create(context: Context, client: BFClientAPI, appConfig: BFAppConfig, callback: Callback) {
        // An empty contents list reports a failure rather than throwing, so the caller shows its
        // alert.
        val rootContent = appConfig.contents.firstOrNull()
            ?: return callback.onFailure(IllegalStateException("The app config has no content"))
        // Without a settings row, an empty BFSettings stands in, so onSuccess never receives null.
        val settings = rootContent.layouts.firstNotNullOfOrNull { it.settingsParams } ?: BFSettings()
        callback.onSuccess(rootContent, settings, appConfig.broadcastLabelPlural)
    }
}
