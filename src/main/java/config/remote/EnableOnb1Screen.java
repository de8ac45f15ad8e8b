/*
 * Holds a shared BooleanRemoteKey for the string "enable_onb1_screen", built once at class
 * initialisation with the flag true.
 */
package config.remote;

import app.remote.config.BooleanRemoteKey;

public final class EnableOnb1Screen extends BooleanRemoteKey {
    public static final EnableOnb1Screen INSTANCE;

    static {
        INSTANCE = new EnableOnb1Screen("enable_onb1_screen", true);
    }

    public EnableOnb1Screen(String str, boolean z) {
        super(str, z);
    }
}
