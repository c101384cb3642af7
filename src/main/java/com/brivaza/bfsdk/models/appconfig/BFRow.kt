package com.brivaza.bfsdk.models.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every params field defaults to null, so a row may carry none.
 */
@Serializable
class BFRow(
    var type: Type,
    var broadcastSearchParams: BFBroadcastSearch? = null,
    var embeddedAppParams: BFEmbeddedApp? = null,
    var newsParams: BFNews? = null,
    var settingsParams: BFSettings? = null,
    var siteSearchParams: BFSiteSearch? = null,
    var sponsorsParams: BFSponsorsParams? = null,
    var videoSourceScheduleSearchParams: VideoSourceScheduleParams? = null
) {

    /**
     * A type string outside these SerialNames fails decoding; ignoreUnknownKeys covers keys, not
     * enum values.
     */
    @Serializable
    enum class Type {
        @SerialName("broadcast") Broadcast,
        @SerialName("embeddedApp") EmbeddedApp,
        @SerialName("news") News,
        @SerialName("settings") Settings,
        @SerialName("site") Site,
        @SerialName("sponsors") Sponsors,
        @SerialName("videoSourceSchedule") VideoSourceSchedule
    }
}
