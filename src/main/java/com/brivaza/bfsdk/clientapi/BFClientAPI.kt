/*
 * Fetches the app config over HTTP with a client that has UserAgentInterceptor installed, then
 * decodes the body with the shared JSON serializer. The call blocks on the IO dispatcher. A
 * non-2xx response throws IOException, and a malformed body throws from decoding.
 */
package com.brivaza.bfsdk.clientapi

import com.brivaza.bfsdk.models.appconfig.BFAppConfig
import com.brivaza.bfsdk.models.general.BFSerializable
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class BFClientAPI {

    private val httpClient = OkHttpClient.Builder().addInterceptor(UserAgentInterceptor()).build()

    suspend fun getAppConfig(url: String): BFAppConfig = withContext(Dispatchers.IO) {
        httpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} from $url")
            BFSerializable.serializer.decodeFromString(BFAppConfig.serializer(), response.body!!.string())
        }
    }
}
