/*
 * Holds a shared BooleanRemoteKey for the key string "show_303_onb3_n_native_high", built once
 * during class initialisation with the flag true.
 */
package config.remote;

import app.remote.config.BooleanRemoteKey;

public final class Show303Onb3NNativeHigh extends BooleanRemoteKey {
    public static final Show303Onb3NNativeHigh INSTANCE;

    static {
        INSTANCE = new Show303Onb3NNativeHigh("show_303_onb3_n_native_high", true);
    }

    public Show303Onb3NNativeHigh(String str, boolean z) {
        super(str, z);
    }
}
