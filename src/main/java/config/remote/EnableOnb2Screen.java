/*
 * Holds a shared BooleanRemoteKey for the string "enable_onb2_screen", built once at class
 * initialisation with the flag true.
 */
package config.remote;

import app.remote.config.BooleanRemoteKey;

public final class EnableOnb2Screen extends BooleanRemoteKey {
    public static final EnableOnb2Screen INSTANCE;

    static {
        INSTANCE = new EnableOnb2Screen("enable_onb2_screen", true);
    }

    public EnableOnb2Screen(String str, boolean z) {
        super(str, z);
    }
}
