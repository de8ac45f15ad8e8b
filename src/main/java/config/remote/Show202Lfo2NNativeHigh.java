/*
 * Holds a shared BooleanRemoteKey for the key string "show_202_lfo2_n_native_high", built once
 * during class initialisation with the flag true.
 */
package config.remote;

import app.remote.config.BooleanRemoteKey;

public final class Show202Lfo2NNativeHigh extends BooleanRemoteKey {
    public static final Show202Lfo2NNativeHigh INSTANCE;

    static {
        INSTANCE = new Show202Lfo2NNativeHigh("show_202_lfo2_n_native_high", true);
    }

    public Show202Lfo2NNativeHigh(String str, boolean z) {
        super(str, z);
    }
}
