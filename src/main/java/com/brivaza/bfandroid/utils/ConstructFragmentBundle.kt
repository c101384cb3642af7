/*
 * Builds the argument bundles for the parent activity's menu, content and detail panes. Each
 * bundle names its fragment kind under KEY_FRAGMENT, and the menu and content container bundles
 * also carry the content key.
 */
package com.brivaza.bfandroid.utils

import android.os.Bundle

/**
 * Builds the arguments of the fragments the parent activity shows.
 */
object ConstructFragmentBundle {

    const val KEY_FRAGMENT = "fragment"
    const val KEY_CONTENT_KEY = "content_key"
    const val KEY_IS_SUB_CONTENT = "is_sub_content"

    fun forMenu(key: String) = Bundle().apply {
        putString(KEY_FRAGMENT, "menu")
        putString(KEY_CONTENT_KEY, key)
    }

    fun forContentContainer(key: String, isSubContent: Boolean) = Bundle().apply {
        putString(KEY_FRAGMENT, "contentContainer")
        putString(KEY_CONTENT_KEY, key)
        putBoolean(KEY_IS_SUB_CONTENT, isSubContent)
    }

    /**
     * The empty kind carries no content key, so getString on KEY_CONTENT_KEY returns null for it.
     */
    fun forEmpty() = Bundle().apply { putString(KEY_FRAGMENT, "empty") }
}
