/*
 * Adds a User-Agent header to each OkHttp request. The header joins three products with spaces:
 * the SDK, the host app as read from BFPlayer, and the Android release with the device and API
 * level. The request is otherwise passed on unchanged.
 */
package com.brivaza.bfsdk.clientapi

import android.os.Build
import com.brivaza.bfsdk.BuildConfig
import com.brivaza.bfsdk.player.BFPlayer
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

internal class UserAgentInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        // Spaces are turned into hyphens so the app name stays one token, and a missing name or
        // version becomes "undefined".
        val appName = (BFPlayer.appName ?: "undefined").replace(" ", "-")
        val appVersion = BFPlayer.appVersion ?: "undefined"

        // A null isUsedForMobile gives "undefined" rather than either device type.
        val deviceTypeStr = BFPlayer.isUsedForMobile?.let {
            if (it) "Mobile"
            else "TV"
        } ?: "undefined"

        val sdkVersionProduct = UserAgentProduct(
            "bfandroidsdk",
            BuildConfig.VERSION_NAME,
            listOf("BFSDK")
        )

        val appProduct = UserAgentProduct(
            appName,
            appVersion,
            listOf("App", deviceTypeStr)
        )

        val osVersionProduct = UserAgentProduct(
            "Android",
            Build.VERSION.RELEASE,
            listOf("${Build.MANUFACTURER} ${Build.MODEL} API ${Build.VERSION.SDK_INT}")
        )

        val agentsList = arrayListOf(
            sdkVersionProduct,
            appProduct,
            osVersionProduct
        )

        val userAgent = agentsList.joinToString(" ")

        val newRequest = request.newBuilder()
            .header("User-Agent", userAgent)
            .build()

        return chain.proceed(newRequest)
    }
}
