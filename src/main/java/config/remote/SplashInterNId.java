/*
 * Holds a shared StringRemoteKey for "splash_inter_n_id"; its constructor forwards only that
 * string to its superclass.
 */
package config.remote;

import app.remote.config.StringRemoteKey;

public final class SplashInterNId extends StringRemoteKey {
    public static final SplashInterNId INSTANCE;

    static {
        INSTANCE = new SplashInterNId("splash_inter_n_id");
    }

    public SplashInterNId(String str) {
        super(str);
    }
}
