/*
 * Holds a shared BooleanRemoteKey for the key string "show_lfo2_native_onboard", built once at
 * class initialisation with the flag true.
 */
package config.remote;

import app.remote.config.BooleanRemoteKey;

public final class ShowLfo2NativeOnboard extends BooleanRemoteKey {
    public static final ShowLfo2NativeOnboard INSTANCE;

    static {
        INSTANCE = new ShowLfo2NativeOnboard("show_lfo2_native_onboard", true);
    }

    public ShowLfo2NativeOnboard(String str, boolean z) {
        super(str, z);
    }
}
