package com.brivaza.bfsdk.models.general

import kotlinx.serialization.json.Json

/**
 * BFClientAPI decodes configs with this same serializer.
 */
interface BFSerializable {

    fun toJsonString(): String

    companion object {
        // Keys this app does not model are skipped, so newer configs still decode.
        val serializer = Json { ignoreUnknownKeys = true }
    }
}
