package config.remote;

import app.remote.config.BooleanRemoteKey;

/**
 * Boolean key "enable_onb3_screen"; its default is true, as the other onboarding screens' keys.
 */
public final class EnableOnb3Screen extends BooleanRemoteKey {
    public static final EnableOnb3Screen INSTANCE;

    static {
        INSTANCE = new EnableOnb3Screen("enable_onb3_screen", true);
    }

    public EnableOnb3Screen(String str, boolean z) {
        super(str, z);
    }
}
