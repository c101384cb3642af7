/*
 * Detects Amazon devices by the build manufacturer, ignoring letter case.
 */
package com.brivaza.bfsdk

import android.os.Build

object AmazonQuirks {

    fun isAmazonDevice(): Boolean = Build.MANUFACTURER.equals("Amazon", ignoreCase = true)
}
