/*
 * Holds a shared BooleanRemoteKey for the key string "show_304_onb4_n_native_high", built once
 * during class initialisation with the flag true.
 */
package config.remote;

import app.remote.config.BooleanRemoteKey;

public final class Show304Onb4NNativeHigh extends BooleanRemoteKey {
    public static final Show304Onb4NNativeHigh INSTANCE;

    static {
        INSTANCE = new Show304Onb4NNativeHigh("show_304_onb4_n_native_high", true);
    }

    public Show304Onb4NNativeHigh(String str, boolean z) {
        super(str, z);
    }
}
