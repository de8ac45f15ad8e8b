/*
 * Holds a shared BooleanRemoteKey for the string "show_106_spl_o_native", built once at class
 * initialisation with the flag true.
 */
package config.remote;

import app.remote.config.BooleanRemoteKey;

public final class Show106SplONative extends BooleanRemoteKey {
    public static final Show106SplONative INSTANCE;

    static {
        INSTANCE = new Show106SplONative("show_106_spl_o_native", true);
    }

    public Show106SplONative(String str, boolean z) {
        super(str, z);
    }
}
