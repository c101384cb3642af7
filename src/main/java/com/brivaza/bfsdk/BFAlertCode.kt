package com.brivaza.bfsdk

/**
 * The alerts the app can show; an alert's id is its ordinal.
 */
enum class BFAlertCode(val title: String, val message: String) {
    /**
     * Reordering these changes their ordinals, which serve as alert ids.
     */
    googlePlayServicesError("Google Play Services", "Google Play Services are missing or out of date, so some features may not work."),
    failedToLoadAppConfig("Connection Error", "The app configuration could not be loaded. Please try again later.")
}
