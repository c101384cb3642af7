/*
 * Crash listener for App Center that overrides none of its base class callbacks.
 */
package com.brivaza.bfandroid.ui.activity

import com.microsoft.appcenter.crashes.AbstractCrashesListener

class AppCenterCustomListener : AbstractCrashesListener()
