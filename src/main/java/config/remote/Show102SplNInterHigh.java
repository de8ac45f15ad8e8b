/*
 * Holds a shared BooleanRemoteKey for the key string "show_102_spl_n_inter_high", built once at
 * class initialisation with the flag true.
 */
package config.remote;

import app.remote.config.BooleanRemoteKey;

public final class Show102SplNInterHigh extends BooleanRemoteKey {
    public static final Show102SplNInterHigh INSTANCE;

    static {
        INSTANCE = new Show102SplNInterHigh("show_102_spl_n_inter_high", true);
    }

    public Show102SplNInterHigh(String str, boolean z) {
        super(str, z);
    }
}
