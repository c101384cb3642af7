package com.brivaza.bfsdk.models.appconfig

import kotlinx.serialization.Serializable

// The params of layouts and rows. This app reads none of their members, so each is an empty
// class; the shared serializer skips the keys they carry.

@Serializable class BFSettings
/**
 * Encoding any of these writes "{}", dropping whatever keys the input held.
 */
@Serializable class BFSimulatedLive
@Serializable class BFLiveLinear
@Serializable class BFBroadcastSearch
@Serializable class BFEmbeddedApp
@Serializable class BFNews
@Serializable class BFSiteSearch
@Serializable class BFSponsorsParams
@Serializable class VideoSourceScheduleParams
