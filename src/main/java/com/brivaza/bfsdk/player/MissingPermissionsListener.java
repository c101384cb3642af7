/*
 * Abstract callback whose subclasses receive the permission strings passed to
 * onMissingPermissions.
 */
package com.brivaza.bfsdk.player;

public abstract class MissingPermissionsListener {
    public abstract void onMissingPermissions(String[] permissions);
}
