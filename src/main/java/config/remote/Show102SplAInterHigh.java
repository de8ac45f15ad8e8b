/*
 * Holds a shared BooleanRemoteKey for the key string "show_102_spl_a_inter_high", built once at
 * class initialisation with the flag true.
 */
package config.remote;

import app.remote.config.BooleanRemoteKey;

public final class Show102SplAInterHigh extends BooleanRemoteKey {
    public static final Show102SplAInterHigh INSTANCE;

    static {
        INSTANCE = new Show102SplAInterHigh("show_102_spl_a_inter_high", true);
    }

    public Show102SplAInterHigh(String str, boolean z) {
        super(str, z);
    }
}
