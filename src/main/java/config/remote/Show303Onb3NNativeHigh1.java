/*
 * Holds a shared BooleanRemoteKey for the key string "show_303_onb3_n_native_high1", built once
 * during class initialisation with the flag true.
 */
package config.remote;

import app.remote.config.BooleanRemoteKey;

public final class Show303Onb3NNativeHigh1 extends BooleanRemoteKey {
    public static final Show303Onb3NNativeHigh1 INSTANCE;

    static {
        INSTANCE = new Show303Onb3NNativeHigh1("show_303_onb3_n_native_high1", true);
    }

    public Show303Onb3NNativeHigh1(String str, boolean z) {
        super(str, z);
    }
}
