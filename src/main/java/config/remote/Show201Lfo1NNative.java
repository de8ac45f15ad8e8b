/*
 * Holds a shared BooleanRemoteKey for the key string "show_201_lfo1_n_native", built once at class
 * initialisation with the flag true.
 */
package config.remote;

import app.remote.config.BooleanRemoteKey;

public final class Show201Lfo1NNative extends BooleanRemoteKey {
    public static final Show201Lfo1NNative INSTANCE;

    static {
        INSTANCE = new Show201Lfo1NNative("show_201_lfo1_n_native", true);
    }

    public Show201Lfo1NNative(String str, boolean z) {
        super(str, z);
    }
}
