package com.brivaza.bfandroid.ui.activity

import androidx.fragment.app.FragmentActivity

/**
 * Plays the broadcast named by the "site_id" and "broadcast_id" extras.
 */
class PlayerActivity : FragmentActivity()
