/*
 * Holds a shared StringRemoteKey for "splash_inter_high_o_id"; its constructor forwards only that
 * string to the superclass.
 */
package config.remote;

import app.remote.config.StringRemoteKey;

public final class SplashInterHighOId extends StringRemoteKey {
    public static final SplashInterHighOId INSTANCE;

    static {
        INSTANCE = new SplashInterHighOId("splash_inter_high_o_id");
    }

    public SplashInterHighOId(String str) {
        super(str);
    }
}
