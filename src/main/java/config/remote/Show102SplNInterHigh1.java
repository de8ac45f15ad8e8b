/*
 * Holds a shared BooleanRemoteKey for the key string "show_102_spl_n_inter_high1", built once at
 * class initialisation with the flag true.
 */
package config.remote;

import app.remote.config.BooleanRemoteKey;

public final class Show102SplNInterHigh1 extends BooleanRemoteKey {
    public static final Show102SplNInterHigh1 INSTANCE;

    static {
        INSTANCE = new Show102SplNInterHigh1("show_102_spl_n_inter_high1", true);
    }

    public Show102SplNInterHigh1(String str, boolean z) {
        super(str, z);
    }
}
