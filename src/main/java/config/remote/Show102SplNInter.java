/*
 * Holds a shared BooleanRemoteKey for the string "show_102_spl_n_inter", built once at class
 * initialisation with the flag true.
 */
package config.remote;

import app.remote.config.BooleanRemoteKey;

public final class Show102SplNInter extends BooleanRemoteKey {
    public static final Show102SplNInter INSTANCE;

    static {
        INSTANCE = new Show102SplNInter("show_102_spl_n_inter", true);
    }

    public Show102SplNInter(String str, boolean z) {
        super(str, z);
    }
}
