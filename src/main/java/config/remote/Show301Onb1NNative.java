/*
 * Holds a shared BooleanRemoteKey for the key string "show_301_onb1_n_native", built once at class
 * initialisation with the flag true.
 */
package config.remote;

import app.remote.config.BooleanRemoteKey;

public final class Show301Onb1NNative extends BooleanRemoteKey {
    public static final Show301Onb1NNative INSTANCE;

    static {
        INSTANCE = new Show301Onb1NNative("show_301_onb1_n_native", true);
    }

    public Show301Onb1NNative(String str, boolean z) {
        super(str, z);
    }
}
