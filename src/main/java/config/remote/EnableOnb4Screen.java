/*
 * Holds a shared BooleanRemoteKey for the string "enable_onb4_screen", built once at class
 * initialisation with the flag true.
 */
package config.remote;

import app.remote.config.BooleanRemoteKey;

public final class EnableOnb4Screen extends BooleanRemoteKey {
    public static final EnableOnb4Screen INSTANCE;

    static {
        INSTANCE = new EnableOnb4Screen("enable_onb4_screen", true);
    }

    public EnableOnb4Screen(String str, boolean z) {
        super(str, z);
    }
}
