/*
 * Keeps the Context passed at construction and adds no methods beyond implementing
 * T__StoreLocation.
 */
package me.quarero.lib.location.db;

import android.content.Context;

import me.quarero.lib.utils.tbls.T__StoreLocation;

public class UserLocation implements T__StoreLocation {
    Context context;

    public UserLocation(Context context) {
        this.context = context;
    }
}
