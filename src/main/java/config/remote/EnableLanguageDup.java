/*
 * Holds a shared BooleanRemoteKey for the string "enable_language_dup", built once at class
 * initialisation with the flag true.
 */
package config.remote;

import app.remote.config.BooleanRemoteKey;

public final class EnableLanguageDup extends BooleanRemoteKey {
    public static final EnableLanguageDup INSTANCE;

    static {
        INSTANCE = new EnableLanguageDup("enable_language_dup", true);
    }

    public EnableLanguageDup(String str, boolean z) {
        super(str, z);
    }
}
