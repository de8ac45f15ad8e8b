/*
 * Holds a shared BooleanRemoteKey for the string "show_102_spl_o_inter", built once at class
 * initialisation with the flag true.
 */
package config.remote;

import app.remote.config.BooleanRemoteKey;

public final class Show102SplOInter extends BooleanRemoteKey {
    public static final Show102SplOInter INSTANCE;

    static {
        INSTANCE = new Show102SplOInter("show_102_spl_o_inter", true);
    }

    public Show102SplOInter(String str, boolean z) {
        super(str, z);
    }
}
