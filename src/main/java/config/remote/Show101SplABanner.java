/*
 * Holds a shared BooleanRemoteKey for the string "show_101_spl_a_banner", built once at class
 * initialisation with the flag true.
 */
package config.remote;

import app.remote.config.BooleanRemoteKey;

public final class Show101SplABanner extends BooleanRemoteKey {
    public static final Show101SplABanner INSTANCE;

    static {
        INSTANCE = new Show101SplABanner("show_101_spl_a_banner", true);
    }

    public Show101SplABanner(String str, boolean z) {
        super(str, z);
    }
}
