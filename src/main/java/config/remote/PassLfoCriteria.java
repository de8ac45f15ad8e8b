/*
 * Holds a shared BooleanRemoteKey for the string "pass_lfo_criteria", built once at class
 * initialisation with the flag false.
 */
package config.remote;

import app.remote.config.BooleanRemoteKey;

public final class PassLfoCriteria extends BooleanRemoteKey {
    public static final PassLfoCriteria INSTANCE;

    static {
        INSTANCE = new PassLfoCriteria("pass_lfo_criteria", false);
    }

    public PassLfoCriteria(String str, boolean z) {
        super(str, z);
    }
}
