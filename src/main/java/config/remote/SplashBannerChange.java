/*
 * Holds a shared BooleanRemoteKey for the key string "splash_banner_change", built once at class
 * initialisation with the flag true.
 */
package config.remote;

import app.remote.config.BooleanRemoteKey;

public final class SplashBannerChange extends BooleanRemoteKey {
    public static final SplashBannerChange INSTANCE;

    static {
        INSTANCE = new SplashBannerChange("splash_banner_change", true);
    }

    public SplashBannerChange(String str, boolean z) {
        super(str, z);
    }
}
