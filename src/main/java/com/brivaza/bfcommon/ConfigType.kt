package com.brivaza.bfcommon

/**
 * The app configs the app can load, each by the string resource that holds its URL.
 */
enum class ConfigType(val urlResource: Int) {
    /**
     * URLs live in string resources, so each build can set its own.
     */
    Default(R.string.app_config_url),
    Redirect(R.string.redirect_app_config_url)
}
