/*
 * Holds a shared BooleanRemoteKey for the key string "show_101_spl_a_banner_high", built once at
 * class initialisation with the flag true.
 */
package config.remote;

import app.remote.config.BooleanRemoteKey;

public final class Show101SplABannerHigh extends BooleanRemoteKey {
    public static final Show101SplABannerHigh INSTANCE;

    static {
        INSTANCE = new Show101SplABannerHigh("show_101_spl_a_banner_high", true);
    }

    public Show101SplABannerHigh(String str, boolean z) {
        super(str, z);
    }
}
