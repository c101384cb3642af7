/*
 * Runs Robolectric tests of the splash start path end to end. A MockWebServer on port 8080 serves
 * configs from a path map, the splash is built and set up, and the main looper is idled until the
 * splash starts an activity or shows the config alert. The tests check the parent activity intent
 * and its three bundles, the User-Agent, App Center setup, the task-root shortcut, config override
 * and redirect, load failures, and the once-only Play Services alert.
 */
package com.brivaza.bfandroid.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Looper
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.TextView
import com.brivaza.bfandroid.R
import com.brivaza.bfcommon.BFAlertDialog
import com.brivaza.bfsdk.BFAlertCode
import com.brivaza.bfsdk.BFCache
import com.brivaza.bfsdk.player.BFPlayer
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.crashes.Crashes
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/**
 * Launches the splash as a user does, against a config server on the port the config URLs name.
 */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * Config bodies by request path; tests fill this in before launching, and any path missing
     * from it is answered with 500.
     */
    private val configs = mutableMapOf<String, String>()

    @Before
    fun startServer() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                configs[request.path]?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(500)
        }
        // The fixed port must match the one in the app's config URLs, as
        // debugMessageNamesTheCurrentConfigUrl checks.
        server.start(8080)
    }

    @After
    fun stopServer() = server.shutdown()

    /**
     * Smallest config the splash accepts: a single content with the given key.
     */
    private fun content(key: String) = """{"contents": [{"key": "$key"}]}"""

    private lateinit var splash: SplashActivity

    /**
     * Titles of the dialogs shown since the last ShadowDialog.reset, in order; the !! fails for a
     * dialog without a title view.
     */
    private fun alertTitles() = ShadowDialog.getShownDialogs().map { it.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text }

    /** Launches the splash and runs the main looper until it opens an activity or shows the config alert. */
    private fun launch(): Intent? {
        // alertIDTypes is static and could still hold the id from an earlier launch, which would
        // make showAlert skip the alert.
        BFAlertDialog.alertIDTypes.clear()
        // Clears the shown dialogs so alertTitles sees only this launch.
        ShadowDialog.reset()
        splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // About five seconds in all for the IO-dispatched config call to finish and post back.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedActivity?.let { return it }
            // A failed load ends at the alert and starts nothing, so waiting stops and null is
            // returned.
            if (BFAlertCode.failedToLoadAppConfig.title in alertTitles()) return null
            Thread.sleep(50)
        }
        return null
    }

    /**
     * Flattens a bundle extra into a map so whole bundles can be compared with assertEquals.
     */
    private fun Intent.bundle(name: String) = getBundleExtra(name)!!.let { b -> b.keySet().associateWith { b.get(it) } }

    /**
     * Root content key of the started parent activity, read from its content bundle.
     */
    private fun rootKey(intent: Intent?) = intent!!.getBundleExtra("content_bundle")!!.getString("content_key")

    @Test
    fun launchOpensParentActivityForRootContent() {
        // With two contents, the first, home, must become the root.
        configs["/appconfig.json"] = """{"contents": [{"key": "home"}, {"key": "live"}]}"""
        val intent = launch()!!

        assertTrue(splash.findViewById<View>(R.id.splashImage).animation is AlphaAnimation)
        assertTrue(AppCenter.isConfigured())
        // The crash listener is only reachable through the private getInstanceListener, so it is
        // read by reflection.
        val listener = Crashes::class.java.getDeclaredMethod("getInstanceListener").apply { isAccessible = true }
        assertTrue(listener.invoke(Crashes.getInstance()) is AppCenterCustomListener)
        assertEquals(ParentActivity::class.java.name, intent.component!!.className)
        assertEquals(mapOf("fragment" to "menu", "content_key" to "home"), intent.bundle("menu_bundle"))
        assertEquals(mapOf("fragment" to "contentContainer", "content_key" to "home", "is_sub_content" to false), intent.bundle("content_bundle"))
        assertEquals(mapOf("fragment" to "empty"), intent.bundle("detail_bundle"))
        // takeRequest returns the first recorded request, the config load, whose header must match
        // exactly.
        assertEquals("bfandroidsdk/2.0.21 (BFSDK) W-Job/3.3.9 (App; Mobile) Android/${Build.VERSION.RELEASE} " +
            "(${Build.MANUFACTURER} ${Build.MODEL} API ${Build.VERSION.SDK_INT})", server.takeRequest().getHeader("User-Agent"))
    }

    @Test
    fun launchOnTopOfATaskFinishesAtOnce() {
        configs["/appconfig.json"] = content("home")
        // Reset so the check below shows that the splash sets the flag even when it finishes
        // early.
        BFPlayer.isUsedForMobile = null
        val controller = Robolectric.buildActivity(SplashActivity::class.java)
        // Set before setup so that creation sees the splash launched on top of an existing task.
        shadowOf(controller.get()).setIsTaskRoot(false)
        controller.setup()
        shadowOf(Looper.getMainLooper()).idle()

        // Such a splash finishes without inflating its layout, showing alerts or requesting the
        // config.
        assertTrue(controller.get().isFinishing)
        assertEquals(true, BFPlayer.isUsedForMobile)
        assertNull(controller.get().findViewById(R.id.splashImage))
        assertEquals(listOf<CharSequence>(), alertTitles())
        assertEquals(0, server.requestCount)
    }

    @Test
    fun configOverridesAndRedirectAreFollowed() {
        // An android override URL replaces the config, so the overriding config's content becomes
        // the root.
        configs["/appconfig.json"] = """{"appConfigOverride": {"android": "http://localhost:8080/override.json"}, "contents": []}"""
        configs["/override.json"] = content("overridden")
        assertEquals("overridden", rootKey(launch()))

        // The redirect config meets the override too, and is not loaded again.
        configs["/appconfig.json"] = """{"versionOverride": {"android": 310303090}, "contents": [{"key": "old"}]}"""
        // With threshold 310303090 the splash loads the redirect config, and with 310303091 it
        // keeps the default one. Under meetsVersionOverride's >= test, that pins the build's
        // version code at exactly 310303090.
        configs["/redirect.json"] = """{"versionOverride": {"android": 310303090}, "contents": [{"key": "redirected"}]}"""
        assertEquals("redirected", rootKey(launch()))

        configs["/appconfig.json"] = """{"versionOverride": {"android": 310303091}, "contents": [{"key": "current"}]}"""
        // One above the version code, so the override is not met and the default config's content
        // is used.
        assertEquals("current", rootKey(launch()))
    }

    @Test
    fun failedLoadsShowTheConfigAlert() {
        // The cases build on each other: HTTP error needs no setup because unmapped paths answer
        // 500, bad JSON then fills the map, and no server must come last because it stops the
        // server.
        for (failure in listOf("HTTP error", "bad JSON", "no content", "no server")) {
            when (failure) {
                "bad JSON" -> configs["/appconfig.json"] = "{not json"
                "no content" -> configs["/appconfig.json"] = """{"contents": []}"""
                "no server" -> server.shutdown()
            }
            // Cleared so the log check sees only this launch's entries.
            ShadowLog.clear()
            // The failure name is the assertion message, so a failing case names itself.
            assertNull(failure, launch())
            // last() because other dialogs can be shown in the same launch before the config
            // alert.
            assertEquals(failure, BFAlertCode.failedToLoadAppConfig.title, alertTitles().last())
            // BFLog.error writes under the BFSDK tag, so each failure must leave a log line.
            assertTrue(failure, ShadowLog.getLogsForTag("BFSDK").isNotEmpty())
        }
    }

    @Test
    fun playServicesAlertShowsOnceAndAmazonDevicesSkipIt() {
        configs["/appconfig.json"] = content("home")
        val title = BFAlertCode.googlePlayServicesError.title
        // A fresh cache means the user was never warned, so the warning shows and the flag is
        // saved.
        launch()
        assertEquals(listOf<CharSequence>(title), alertTitles())
        assertTrue(BFCache.fetchUserWarnedAboutGooglePlayServices(app))

        // With the flag saved, a second launch shows no alert.
        launch()
        assertEquals(listOf<CharSequence>(), alertTitles())
        assertTrue(BFCache.fetchUserWarnedAboutGooglePlayServices(app))

        // ShadowBuild changes Build.MANUFACTURER, which isAmazonDevice compares without regard to
        // case.
        ShadowBuild.setManufacturer("Amazon")
        BFCache.saveUserWarnedAboutGoogleServices(app, true)
        launch()
        assertEquals(listOf<CharSequence>(), alertTitles())
        // The Amazon launch leaves the saved flag true.
        assertTrue(BFCache.fetchUserWarnedAboutGooglePlayServices(app))
    }

    @Test
    fun debugMessageNamesTheCurrentConfigUrl() {
        // The URL names the same host and port that the mock server binds.
        assertTrue(SplashActivity.appDebugMessage.endsWith("App Config URL: http://localhost:8080/appconfig.json"))
    }
}
