/*
 * Holds a shared BooleanRemoteKey for the key string "show_302_onb2_n_native", built once at class
 * initialisation with the flag true.
 */
package config.remote;

import app.remote.config.BooleanRemoteKey;

public final class Show302Onb2NNative extends BooleanRemoteKey {
    public static final Show302Onb2NNative INSTANCE;

    static {
        INSTANCE = new Show302Onb2NNative("show_302_onb2_n_native", true);
    }

    public Show302Onb2NNative(String str, boolean z) {
        super(str, z);
    }
}
