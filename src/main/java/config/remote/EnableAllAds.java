/*
 * Holds a shared BooleanRemoteKey for "enable_all_ads", built once at class initialisation with
 * the flag true.
 */
package config.remote;

import app.remote.config.BooleanRemoteKey;

public final class EnableAllAds extends BooleanRemoteKey {
    public static final EnableAllAds INSTANCE;

    static {
        INSTANCE = new EnableAllAds("enable_all_ads", true);
    }

    public EnableAllAds(String str, boolean z) {
        super(str, z);
    }
}
