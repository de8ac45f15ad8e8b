/*
 * Holds a shared BooleanRemoteKey for the key string "show_303_onb3_n_native", built once at class
 * initialisation with the flag true.
 */
package config.remote;

import app.remote.config.BooleanRemoteKey;

public final class Show303Onb3NNative extends BooleanRemoteKey {
    public static final Show303Onb3NNative INSTANCE;

    static {
        INSTANCE = new Show303Onb3NNative("show_303_onb3_n_native", true);
    }

    public Show303Onb3NNative(String str, boolean z) {
        super(str, z);
    }
}
