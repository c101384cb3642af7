/*
 * A content entry with a required key; its layouts default to an empty list.
 */
package com.brivaza.bfsdk.models.appconfig

import kotlinx.serialization.Serializable

@Serializable
class SerializableContentData(private val key: String, val layouts: List<BFLayout> = listOf()) {

    fun getKey() = key
}
