/*
 * Holds a shared BooleanRemoteKey for the string "splash_inter_change", built once at class
 * initialisation with the flag true.
 */
package config.remote;

import app.remote.config.BooleanRemoteKey;

public final class SplashInterChange extends BooleanRemoteKey {
    public static final SplashInterChange INSTANCE;

    static {
        INSTANCE = new SplashInterChange("splash_inter_change", true);
    }

    public SplashInterChange(String str, boolean z) {
        super(str, z);
    }
}
