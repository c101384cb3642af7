/*
 * Holds the chosen config type and resolves a type to its URL resource.
 */
package com.brivaza.bfcommon

import android.content.Context

object BootStrapConfig {

    var configType = ConfigType.Default

    fun getAppConfigURL(configType: ConfigType, context: Context): String = context.getString(configType.urlResource)
}
