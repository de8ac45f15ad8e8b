/*
 * Holds a shared BooleanRemoteKey for the key string "show_201_lfo1_n_native_high", built once
 * during class initialisation with the flag true.
 */
package config.remote;

import app.remote.config.BooleanRemoteKey;

public final class Show201Lfo1NNativeHigh extends BooleanRemoteKey {
    public static final Show201Lfo1NNativeHigh INSTANCE;

    static {
        INSTANCE = new Show201Lfo1NNativeHigh("show_201_lfo1_n_native_high", true);
    }

    public Show201Lfo1NNativeHigh(String str, boolean z) {
        super(str, z);
    }
}
