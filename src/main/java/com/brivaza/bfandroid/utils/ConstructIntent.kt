/*
 * Builds the intent that opens the parent activity, with the menu, content and detail bundles as
 * nested bundle extras under the EXTRA_ keys.
 */
package com.brivaza.bfandroid.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.brivaza.bfandroid.ui.activity.ParentActivity

object ConstructIntent {

    const val EXTRA_MENU_BUNDLE = "menu_bundle"
    const val EXTRA_CONTENT_BUNDLE = "content_bundle"
    const val EXTRA_DETAIL_BUNDLE = "detail_bundle"

    /**
     * Only builds the explicit intent; the caller must start it.
     */
    fun toParentActivity(sourceActivity: Activity, menuBundle: Bundle, contentBundle: Bundle, detailBundle: Bundle) =
        Intent(sourceActivity, ParentActivity::class.java)
            .putExtra(EXTRA_MENU_BUNDLE, menuBundle)
            .putExtra(EXTRA_CONTENT_BUNDLE, contentBundle)
            .putExtra(EXTRA_DETAIL_BUNDLE, detailBundle)
}
