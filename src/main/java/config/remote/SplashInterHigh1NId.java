/*
 * Holds a shared StringRemoteKey for "splash_inter_high1_n_id"; its constructor forwards only that
 * string to the superclass.
 */
package config.remote;

import app.remote.config.StringRemoteKey;

public final class SplashInterHigh1NId extends StringRemoteKey {
    public static final SplashInterHigh1NId INSTANCE;

    static {
        INSTANCE = new SplashInterHigh1NId("splash_inter_high1_n_id");
    }

    public SplashInterHigh1NId(String str) {
        super(str);
    }
}
