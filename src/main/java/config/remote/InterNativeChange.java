/*
 * Holds a shared BooleanRemoteKey for "inter_native_change"; the constructor forwards the key
 * string and the boolean, here true, unchanged to the superclass.
 */
package config.remote;

import app.remote.config.BooleanRemoteKey;

public final class InterNativeChange extends BooleanRemoteKey {
    public static final InterNativeChange INSTANCE;

    static {
        INSTANCE = new InterNativeChange("inter_native_change", true);
    }

    public InterNativeChange(String keyName, boolean defaultValue) {
        super(keyName, defaultValue);
    }
}
