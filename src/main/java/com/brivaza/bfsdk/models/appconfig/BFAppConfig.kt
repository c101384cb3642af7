package com.brivaza.bfsdk.models.appconfig

import com.brivaza.bfsdk.models.general.UrlSerializer
import java.net.URL
import kotlinx.serialization.Serializable

/**
 * The remote app config. Overrides are keyed by OS name, such as "android".
 */
@Serializable
class BFAppConfig(
    private val appConfigOverride: Map<String, @Serializable(with = UrlSerializer::class) URL> = mapOf(),
    private val versionOverride: Map<String, Int> = mapOf(),
    val broadcastLabelPlural: String = "",
    val contents: List<SerializableContentData>
) {

    /**
     * Null when no override exists for that OS. Values go through UrlSerializer, so one malformed
     * URL fails the whole config decode.
     */
    fun getAppConfigOverride(os: String): URL? = appConfigOverride[os]

    // A build meets the override when its version code is at least the given one.
    fun meetsVersionOverride(versionCode: Int, os: String): Boolean =
        versionOverride[os]?.let { versionCode >= it } ?: false
}
