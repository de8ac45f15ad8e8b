/*
 * Holds a shared BooleanRemoteKey for the key string "show_201_lfo1_n_native_high2", built once
 * during class initialisation with the flag true.
 */
package config.remote;

import app.remote.config.BooleanRemoteKey;

public final class Show201Lfo1NNativeHigh2 extends BooleanRemoteKey {
    public static final Show201Lfo1NNativeHigh2 INSTANCE;

    static {
        INSTANCE = new Show201Lfo1NNativeHigh2("show_201_lfo1_n_native_high2", true);
    }

    public Show201Lfo1NNativeHigh2(String str, boolean z) {
        super(str, z);
    }
}
