/*
 * Models one app-config layout as a kotlinx-serializable object: a layout type, an optional title
 * and image URLs encoded via UrlSerializer, optional simulated-live and live-linear params, and a
 * list of rows. Read-only accessors pull type-specific params from the first row of the matching
 * type.
 */
package com.brivaza.bfsdk.models.appconfig

import com.brivaza.bfsdk.models.general.BFSerializable
import com.brivaza.bfsdk.models.general.UrlSerializer
import java.net.URL
import kotlinx.serialization.SerialName
import kotlinx.serialization.encodeToString

@kotlinx.serialization.Serializable
class BFLayout(
    var mobileTitle: String? = null, var type: Type,
    @kotlinx.serialization.Serializable(with = UrlSerializer::class)
    var backgroundUrl: URL? = null,
    @kotlinx.serialization.Serializable(with = UrlSerializer::class)
    var mobileBackgroundUrl: URL? = null,
    @kotlinx.serialization.Serializable(with = UrlSerializer::class)
    var logoUrl: URL? = null,
    var simulatedLiveParams: BFSimulatedLive? = null,
    var liveLinearParams: BFLiveLinear? = null,
    var rows: ArrayList<BFRow> = arrayListOf()
) : BFSerializable {

    @kotlinx.serialization.Serializable
    enum class Type {
        /**
         * JSON uses the SerialName strings, so SimulatedLive is read and written as
         * "simulatedLive", not as its Kotlin name.
         */
        @SerialName("rows") Rows,
        @SerialName("image") Image,
        @SerialName("simulatedLive") SimulatedLive,
        @SerialName("liveLinear") LiveLinear,
        @SerialName("search") Search
    }

    /**
     * Encodes with the shared serializer held by BFSerializable.
     */
    override fun toJsonString(): String {
        return BFSerializable.serializer.encodeToString(this)
    }
    /**
     * Each getter searches rows on every read. Only the first row of that type counts, and the
     * result is null when no row matches or that row's params are null.
     */
    val broadcastSearchParams: BFBroadcastSearch? get() = rows.find { it.type == BFRow.Type.Broadcast }?.broadcastSearchParams
    val embeddedAppParams: BFEmbeddedApp? get() = rows.find { it.type == BFRow.Type.EmbeddedApp }?.embeddedAppParams
    val newsParams: BFNews? get() = rows.find { it.type == BFRow.Type.News }?.newsParams
    val settingsParams: BFSettings? get() = rows.find { it.type == BFRow.Type.Settings }?.settingsParams
    val siteSearchParams: BFSiteSearch? get() = rows.find { it.type == BFRow.Type.Site }?.siteSearchParams
    val sponsorsParams: BFSponsorsParams? get() = rows.find { it.type == BFRow.Type.Sponsors }?.sponsorsParams
    val videoSourceScheduleSearchParams: VideoSourceScheduleParams? get() = rows.find { it.type == BFRow.Type.VideoSourceSchedule }?.videoSourceScheduleSearchParams
}
