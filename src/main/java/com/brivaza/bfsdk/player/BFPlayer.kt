package com.brivaza.bfsdk.player

class BFPlayer {

    companion object {
        /**
         * Null until the app sets them.
         */
        var appVersion: String? = null
        var appName: String? = null
        // Null while the app has not said whether it runs on a mobile device or a TV.
        var isUsedForMobile: Boolean? = null
    }
}
