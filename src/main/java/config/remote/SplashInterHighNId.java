/*
 * Holds a shared StringRemoteKey for "splash_inter_high_n_id"; its constructor forwards only that
 * string to the superclass.
 */
package config.remote;

import app.remote.config.StringRemoteKey;

public final class SplashInterHighNId extends StringRemoteKey {
    public static final SplashInterHighNId INSTANCE;

    static {
        INSTANCE = new SplashInterHighNId("splash_inter_high_n_id");
    }

    public SplashInterHighNId(String str) {
        super(str);
    }
}
