/*
 * Holds a shared BooleanRemoteKey for the key string "show_inter_splash_home", built once at class
 * initialisation with the flag true.
 */
package config.remote;

import app.remote.config.BooleanRemoteKey;

public final class ShowInterSplashHome extends BooleanRemoteKey {
    public static final ShowInterSplashHome INSTANCE;

    static {
        INSTANCE = new ShowInterSplashHome("show_inter_splash_home", true);
    }

    public ShowInterSplashHome(String str, boolean z) {
        super(str, z);
    }
}
