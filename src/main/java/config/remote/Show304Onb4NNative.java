/*
 * Holds a shared BooleanRemoteKey for the key string "show_304_onb4_n_native", built once at class
 * initialisation with the flag true.
 */
package config.remote;

import app.remote.config.BooleanRemoteKey;

public final class Show304Onb4NNative extends BooleanRemoteKey {
    public static final Show304Onb4NNative INSTANCE;

    static {
        INSTANCE = new Show304Onb4NNative("show_304_onb4_n_native", true);
    }

    public Show304Onb4NNative(String str, boolean z) {
        super(str, z);
    }
}
