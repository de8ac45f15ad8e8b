/*
 * Holds a shared StringRemoteKey for "splash_inter_o_id"; its constructor forwards only that
 * string to its superclass.
 */
package config.remote;

import app.remote.config.StringRemoteKey;

public final class SplashInterOId extends StringRemoteKey {
    public static final SplashInterOId INSTANCE;

    static {
        INSTANCE = new SplashInterOId("splash_inter_o_id");
    }

    public SplashInterOId(String str) {
        super(str);
    }
}
