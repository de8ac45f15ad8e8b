/*
 * Holds a shared BooleanRemoteKey for the key string "show_202_lfo2_n_native_high1", built once
 * during class initialisation with the flag true.
 */
package config.remote;

import app.remote.config.BooleanRemoteKey;

public final class Show202Lfo2NNativeHigh1 extends BooleanRemoteKey {
    public static final Show202Lfo2NNativeHigh1 INSTANCE;

    static {
        INSTANCE = new Show202Lfo2NNativeHigh1("show_202_lfo2_n_native_high1", true);
    }

    public Show202Lfo2NNativeHigh1(String str, boolean z) {
        super(str, z);
    }
}
