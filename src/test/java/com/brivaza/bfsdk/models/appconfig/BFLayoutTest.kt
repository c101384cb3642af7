/*
 * Tests BFLayout decoding and encoding through the shared serializer, using one sample layout with
 * rows of several types. It checks that the type and logo URL decode, that encoding drops unknown
 * keys and params contents while keeping row order, and that decoding and re-encoding the output
 * is stable. It also checks that the layout's params for a row type come from that type's first
 * row, and stay null if that row carries none.
 */
package com.brivaza.bfsdk.models.appconfig

import com.brivaza.bfsdk.models.general.BFSerializable
import java.net.URL
import kotlinx.serialization.SerializationException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class BFLayoutTest {

    private fun decode(json: String) = BFSerializable.serializer.decodeFromString(BFLayout.serializer(), json)

    private val layout = decode("""{"type": "simulatedLive", "mobileTitle": "Home", "logoUrl": "http://localhost/logo.png",
        "simulatedLiveParams": {"id": 4}, "rows": [{"type": "news"}, {"type": "news", "newsParams": {}},
        {"type": "settings", "settingsParams": {}}, {"type": "sponsors", "sponsorsParams": {"unused": 1}}]}""")

    @Test
    fun decodesAndEncodesWithTheSharedSerializer() {
        assertEquals(BFLayout.Type.SimulatedLive, layout.type)
        assertEquals(URL("http://localhost/logo.png"), layout.logoUrl)
        val json = layout.toJsonString()
        // Output key order follows BFLayout's properties rather than the input; {"id": 4} and
        // {"unused": 1} come out as {} because the params classes have no members.
        assertEquals("""{"mobileTitle":"Home","type":"simulatedLive","logoUrl":"http://localhost/logo.png",""" +
            """"simulatedLiveParams":{},"rows":[{"type":"news"},{"type":"news","newsParams":{}},""" +
            """{"type":"settings","settingsParams":{}},{"type":"sponsors","sponsorsParams":{}}]}""", json)
        assertEquals(json, decode(json).toJsonString())
    }

    @Test
    fun paramsComeFromTheFirstRowOfTheirType() {
        // The first news row has no newsParams, so the later row's {} is not used.
        assertNull(layout.newsParams)
        assertNotNull(layout.settingsParams)
        assertNotNull(layout.sponsorsParams)
        // No broadcast row exists, so these params stay null.
        assertNull(layout.broadcastSearchParams)
    }

    @Test
    fun inputWithoutTypeFailsToDecode() {
        // type has no default, so input without it must fail.
        assertThrows(SerializationException::class.java) { decode("""{"mobileTitle": "Home"}""") }
    }
}
