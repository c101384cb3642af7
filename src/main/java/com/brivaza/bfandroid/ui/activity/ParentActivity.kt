package com.brivaza.bfandroid.ui.activity

import androidx.fragment.app.FragmentActivity

/**
 * The root screen; it gets its menu, content-container and detail bundles from ConstructIntent.
 */
class ParentActivity : FragmentActivity()
