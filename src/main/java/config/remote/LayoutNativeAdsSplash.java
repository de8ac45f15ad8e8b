/*
 * Holds a shared EnumRemoteKey for the string "layout_native_ads_splash", created at class
 * initialisation; its constructor passes only that string to the superclass, with no second
 * argument.
 */
package config.remote;

import app.remote.config.AdLayoutType;
import app.remote.config.EnumRemoteKey;

public final class LayoutNativeAdsSplash extends EnumRemoteKey {
    public static final LayoutNativeAdsSplash INSTANCE;

    static {
        // reads the default layout type, which initialises the enum
        AdLayoutType defaultLayout = AdLayoutType.LAYOUT_1;
        INSTANCE = new LayoutNativeAdsSplash("layout_native_ads_splash");
    }

    public LayoutNativeAdsSplash(String str) {
        super(str);
    }
}
