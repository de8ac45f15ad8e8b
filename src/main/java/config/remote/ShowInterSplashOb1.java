/*
 * Holds a shared BooleanRemoteKey for the key string "show_inter_splash_ob1", built once at class
 * initialisation with the flag true.
 */
package config.remote;

import app.remote.config.BooleanRemoteKey;

public final class ShowInterSplashOb1 extends BooleanRemoteKey {
    public static final ShowInterSplashOb1 INSTANCE;

    static {
        INSTANCE = new ShowInterSplashOb1("show_inter_splash_ob1", true);
    }

    public ShowInterSplashOb1(String str, boolean z) {
        super(str, z);
    }
}
