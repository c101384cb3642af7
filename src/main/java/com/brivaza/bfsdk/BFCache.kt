/*
 * Persists whether the user was warned about Google Play Services, in a private shared preferences
 * file named BFCache. Reads give false until something is saved.
 */
package com.brivaza.bfsdk

import android.content.Context

object BFCache {

    private const val KEY_USER_WARNED_ABOUT_GOOGLE_PLAY_SERVICES = "userWarnedAboutGooglePlayServices"

    private fun preferences(context: Context) = context.getSharedPreferences("BFCache", Context.MODE_PRIVATE)

    fun fetchUserWarnedAboutGooglePlayServices(context: Context): Boolean =
        preferences(context).getBoolean(KEY_USER_WARNED_ABOUT_GOOGLE_PLAY_SERVICES, false)

    fun saveUserWarnedAboutGoogleServices(context: Context, warned: Boolean) {
        // apply writes to disk in the background, but the new value is readable at once.
        preferences(context).edit().putBoolean(KEY_USER_WARNED_ABOUT_GOOGLE_PLAY_SERVICES, warned).apply()
    }
}
