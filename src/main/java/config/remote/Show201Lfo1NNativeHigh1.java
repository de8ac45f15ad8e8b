/*
 * Holds a shared BooleanRemoteKey for the key string "show_201_lfo1_n_native_high1", built once
 * during class initialisation with the flag true.
 */
package config.remote;

import app.remote.config.BooleanRemoteKey;

public final class Show201Lfo1NNativeHigh1 extends BooleanRemoteKey {
    public static final Show201Lfo1NNativeHigh1 INSTANCE;

    static {
        INSTANCE = new Show201Lfo1NNativeHigh1("show_201_lfo1_n_native_high1", true);
    }

    public Show201Lfo1NNativeHigh1(String str, boolean z) {
        super(str, z);
    }
}
