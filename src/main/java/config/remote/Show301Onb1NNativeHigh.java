/*
 * Holds a shared BooleanRemoteKey for the key string "show_301_onb1_n_native_high", built once
 * during class initialisation with the flag true.
 */
package config.remote;

import app.remote.config.BooleanRemoteKey;

public final class Show301Onb1NNativeHigh extends BooleanRemoteKey {
    public static final Show301Onb1NNativeHigh INSTANCE;

    static {
        INSTANCE = new Show301Onb1NNativeHigh("show_301_onb1_n_native_high", true);
    }

    public Show301Onb1NNativeHigh(String str, boolean z) {
        super(str, z);
    }
}
