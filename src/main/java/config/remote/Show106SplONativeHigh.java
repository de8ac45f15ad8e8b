/*
 * Holds a shared BooleanRemoteKey for the key string "show_106_spl_o_native_high", built once at
 * class initialisation with the flag true.
 */
package config.remote;

import app.remote.config.BooleanRemoteKey;

public final class Show106SplONativeHigh extends BooleanRemoteKey {
    public static final Show106SplONativeHigh INSTANCE;

    static {
        INSTANCE = new Show106SplONativeHigh("show_106_spl_o_native_high", true);
    }

    public Show106SplONativeHigh(String str, boolean z) {
        super(str, z);
    }
}
