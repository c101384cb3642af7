/*
 * Serializes java.net.URL as a plain JSON string, for the URL-valued fields of the app config and
 * layouts.
 */
package com.brivaza.bfsdk.models.general

import java.net.URL
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Reads and writes a URL as its string.
 */
object UrlSerializer : KSerializer<URL> {

    override val descriptor = PrimitiveSerialDescriptor("com.brivaza.bfsdk.models.general.UrlSerializer", PrimitiveKind.STRING)

    /**
     * A malformed string makes the URL constructor throw MalformedURLException, which escapes
     * decoding.
     */
    override fun deserialize(decoder: Decoder) = URL(decoder.decodeString())

    override fun serialize(encoder: Encoder, value: URL) = encoder.encodeString(value.toString())
}
