/*
 * Holds a shared BooleanRemoteKey for the key string "show_106_spl_o_native_high1", built once
 * during class initialisation with the flag true.
 */
package config.remote;

import app.remote.config.BooleanRemoteKey;

public final class Show106SplONativeHigh1 extends BooleanRemoteKey {
    public static final Show106SplONativeHigh1 INSTANCE;

    static {
        INSTANCE = new Show106SplONativeHigh1("show_106_spl_o_native_high1", true);
    }

    public Show106SplONativeHigh1(String str, boolean z) {
        super(str, z);
    }
}
