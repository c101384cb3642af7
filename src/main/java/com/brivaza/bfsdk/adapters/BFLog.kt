/*
 * Logs errors under the BFSDK tag; a null message logs as "null".
 */
package com.brivaza.bfsdk.adapters

import android.util.Log

object BFLog {

    fun error(message: String?) {
        Log.e("BFSDK", message.toString())
    }
}
