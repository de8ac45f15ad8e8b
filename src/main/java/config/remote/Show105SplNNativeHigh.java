/*
 * Holds a shared BooleanRemoteKey for the key string "show_105_spl_n_native_high", built once at
 * class initialisation with the flag true.
 */
package config.remote;

import app.remote.config.BooleanRemoteKey;

public final class Show105SplNNativeHigh extends BooleanRemoteKey {
    public static final Show105SplNNativeHigh INSTANCE;

    static {
        INSTANCE = new Show105SplNNativeHigh("show_105_spl_n_native_high", true);
    }

    public Show105SplNNativeHigh(String str, boolean z) {
        super(str, z);
    }
}
