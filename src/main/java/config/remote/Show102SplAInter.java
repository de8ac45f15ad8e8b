/*
 * Holds a shared BooleanRemoteKey for the string "show_102_spl_a_inter", built once at class
 * initialisation with the flag true.
 */
package config.remote;

import app.remote.config.BooleanRemoteKey;

public final class Show102SplAInter extends BooleanRemoteKey {
    public static final Show102SplAInter INSTANCE;

    static {
        INSTANCE = new Show102SplAInter("show_102_spl_a_inter", true);
    }

    public Show102SplAInter(String str, boolean z) {
        super(str, z);
    }
}
