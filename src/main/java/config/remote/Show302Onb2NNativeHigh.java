/*
 * Holds a shared BooleanRemoteKey for the key string "show_302_onb2_n_native_high", built once
 * during class initialisation with the flag true.
 */
package config.remote;

import app.remote.config.BooleanRemoteKey;

public final class Show302Onb2NNativeHigh extends BooleanRemoteKey {
    public static final Show302Onb2NNativeHigh INSTANCE;

    static {
        INSTANCE = new Show302Onb2NNativeHigh("show_302_onb2_n_native_high", true);
    }

    public Show302Onb2NNativeHigh(String str, boolean z) {
        super(str, z);
    }
}
