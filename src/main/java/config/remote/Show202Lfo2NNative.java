/*
 * Holds a shared BooleanRemoteKey for the key string "show_202_lfo2_n_native", built once at class
 * initialisation with the flag true.
 */
package config.remote;

import app.remote.config.BooleanRemoteKey;

public final class Show202Lfo2NNative extends BooleanRemoteKey {
    public static final Show202Lfo2NNative INSTANCE;

    static {
        INSTANCE = new Show202Lfo2NNative("show_202_lfo2_n_native", true);
    }

    public Show202Lfo2NNative(String str, boolean z) {
        super(str, z);
    }
}
