/*
 * Runs app startup from a splash screen. It sets the player's app name and version, then finishes
 * at once unless it is the root of its task. Otherwise it shows a fading logo and starts
 * AppCenter, and on non-Amazon devices it sets up Firebase and checks Google Play Services. It
 * then loads the app config in the lifecycle scope. loadAppConfig calls itself to follow override
 * and redirect URLs until one config stays put, then passes that config to ContentViewModelFactory
 * with a callback that holds this activity; startRootActivity opens the parent activity with its
 * three fragment bundles.
 */
package com.brivaza.bfandroid.ui.activity

import android.os.Bundle
import android.util.Log
import android.view.animation.AlphaAnimation
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.brivaza.bfandroid.BuildConfig
import com.brivaza.bfandroid.R
import com.brivaza.bfandroid.utils.ConstructFragmentBundle
import com.brivaza.bfandroid.utils.ConstructIntent
import com.brivaza.bfcommon.BFApplication
import com.brivaza.bfcommon.BootStrapConfig
import com.brivaza.bfcommon.ConfigType
import com.brivaza.bfsdk.AmazonQuirks
import com.brivaza.bfsdk.BFAlertCode
import com.brivaza.bfsdk.BFCache
import com.brivaza.bfsdk.adapters.BFLog
import com.brivaza.bfsdk.models.appconfig.BFSettings
import com.brivaza.bfsdk.models.appconfig.SerializableContentData
import com.brivaza.bfsdk.player.BFPlayer
import com.brivaza.bfsdk.viewmodels.factorys.ContentViewModelFactory
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SplashActivity: FragmentActivity() {

    companion object {

        /**
         * The getter rebuilds the text on every access, so the config URL shown follows the
         * current BootStrapConfig.configType; trimIndent strips the shared leading indentation
         * from each line.
         */
        val appDebugMessage: String
            get() = """
                App Version Code: ${BuildConfig.VERSION_CODE} (${BuildConfig.GitHash})
                App Version Name: ${BuildConfig.VERSION_NAME}
                App Git Branch: ${BuildConfig.GitBranch}
                Flavor: ${BuildConfig.FLAVOR}
                BuildType: ${BuildConfig.BUILD_TYPE}
                SDK Version Code: ${com.brivaza.bfsdk.BuildConfig.VERSION_CODE} (${com.brivaza.bfsdk.BuildConfig.GitHash})
                SDK Version Name: ${com.brivaza.bfsdk.BuildConfig.VERSION_NAME}
                SDK Git Branch: ()
                App Config URL: ${BootStrapConfig.getAppConfigURL(BootStrapConfig.configType, BFApplication.applicationContext())}
                """.trimIndent()

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The BFPlayer fields are set before the task-root check, so a duplicate launch that
        // finishes right away still sets them.
        BFPlayer.appVersion = BuildConfig.VERSION_NAME
        BFPlayer.appName = resources.getString(R.string.bfandroid_app_name)
        BFPlayer.isUsedForMobile = true
        // isTaskRoot is false when this activity is stacked on an existing task, such as a second
        // launch from the launcher; finishing returns to that task without running startup again.
        if (!isTaskRoot) {
            finish()
            return
        }

        setupUI()
        setupAppCenter()
        if (!AmazonQuirks.isAmazonDevice()) {
            setupFireBase()
            setupPlayServices()
        }

        // Load AppConfig
        lifecycleScope.launch {
            loadAppConfig(
                appConfigURL = BootStrapConfig.getAppConfigURL(BootStrapConfig.configType, applicationContext),
                coroutineScope = this
            )
        }
    }

    private fun setupPlayServices() {
        // The same Amazon check is repeated here, so the method also returns early if it is called
        // from anywhere else.
        if (AmazonQuirks.isAmazonDevice()) {
            return
        }
        if (!checkPlayServicesAvailability()) {
            // The stored flag keeps the Play Services alert to one showing for as long as the
            // services stay unavailable.
            if (!BFCache.fetchUserWarnedAboutGooglePlayServices(applicationContext)) {
                BFApplication.showAlert(supportFragmentManager, BFAlertCode.googlePlayServicesError)
                BFCache.saveUserWarnedAboutGoogleServices(applicationContext, true)
            }
            return
        }
        // When services are available the flag is cleared. A later loss of Play Services will
        // then warn again.
        BFCache.saveUserWarnedAboutGoogleServices(applicationContext, false)
    }

    private fun setupFireBase() {
        if (AmazonQuirks.isAmazonDevice()) {
            return
        }

        FirebaseApp.initializeApp(applicationContext)

        copyTokenToClipBoard()

        // subscribe to topic
        try {
            // The app's package name is used as the messaging topic; an IllegalStateException from
            // these calls is caught so startup carries on.
            FirebaseMessaging.getInstance().subscribeToTopic(application.applicationContext.packageName)
        } catch (_: IllegalStateException) {
        }
    }

    private fun checkPlayServicesAvailability(): Boolean {
        val status = GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(this)
        // Any status other than SUCCESS, such as a required update or a disabled service, counts
        // as unavailable.
        return status == ConnectionResult.SUCCESS
    }


    /**
     * The menu and content bundles share the content data's key; isSubContent false marks the
     * content as top level, and the detail pane starts empty.
     */
    internal fun startRootActivity(contentData: SerializableContentData, settings: BFSettings, broadcastLabelPlural: String) {
        val menuBundle = ConstructFragmentBundle.forMenu(contentData.getKey())
        val contentBundle = ConstructFragmentBundle.forContentContainer(
            key = contentData.getKey(),
            isSubContent = false
        )
        val detailBundle = ConstructFragmentBundle.forEmpty()
        val intent = ConstructIntent.toParentActivity(
            sourceActivity = this, menuBundle, contentBundle, detailBundle
        )
        startActivity(intent)
    }

    private fun setupUI() {
        setContentView(R.layout.activity_splash)
        // The logo fades from fully transparent to fully opaque.
        val fadeIn = AlphaAnimation(0.0f, 1.0f).apply {
            duration = 500 // half a second for the fade-in
            fillAfter = true // Keep the final state of the animation
        }
        findViewById<ImageView>(R.id.splashImage).startAnimation(fadeIn)
    }

    private fun copyTokenToClipBoard() {
    }

    private fun setupAppCenter() {
        AppCenter.start(application, "APP_CENTER_APP_SECRET",
            Analytics::class.java, Crashes::class.java)

        Crashes.setListener(AppCenterCustomListener())
    }

    /**
     * Order of cases: an override URL is followed first, then the version redirect, and only then
     * is the config used. Example: config A names override B, so B is loaded; B has no override,
     * meets the version override and the redirect URL R differs from B, so R is loaded; R meets it
     * too but R equals the current URL, so R is handed to the factory.
     */
    internal fun loadAppConfig(appConfigURL: String, coroutineScope: CoroutineScope) {
        coroutineScope.launch {
            Log.d("dev", appConfigURL)
            runCatching {
                // runCatching turns any exception from the fetch into the onFailure branch, which
                // logs the message and shows the load-failure alert.
                BFApplication.getAppConfigAsync(appConfigURL)
            }.onSuccess { loadedAppConfig ->

                val os = "android"
                // A null result means the config names no override for this platform.
                val appConfigOverrideURL = loadedAppConfig.getAppConfigOverride(os)?.toString()

                when {
                    appConfigOverrideURL != null -> {
                        loadAppConfig(appConfigURL = appConfigOverrideURL, coroutineScope = this)
                    }
                    // Redirect applies when this config reports this build's version code meets its
                    // version override for "android". The inequality stops a reload when the
                    // current URL already is the redirect URL, which would otherwise reload the
                    // same config without end.
                    loadedAppConfig.meetsVersionOverride(BuildConfig.VERSION_CODE, os) && BootStrapConfig.getAppConfigURL(configType = ConfigType.Redirect, applicationContext) != appConfigURL -> {
                        loadAppConfig(appConfigURL = BootStrapConfig.getAppConfigURL(configType = ConfigType.Redirect, applicationContext), coroutineScope = this)
                    }
                    else -> {
                        // The callback holds this activity, so whatever it does next can reach it.
                        val loadAppConfigCallback = LoadAppConfigCallback(this@SplashActivity)
                        val client = BFApplication.getClientAPIInstance(applicationContext)
                        ContentViewModelFactory.create(applicationContext, client, loadedAppConfig, loadAppConfigCallback)
                    }
                }
            }.onFailure {
                BFLog.error(it.message)
                BFApplication.showAlert(supportFragmentManager, BFAlertCode.failedToLoadAppConfig)
            }
        }
    }




}
