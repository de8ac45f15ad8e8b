/*
 * Holds a shared EnumRemoteKey for the string "layout_native_ads_onb4", created at class
 * initialisation; its constructor passes only that string to the superclass, with no second
 * argument.
 */
package config.remote;

import app.remote.config.AdLayoutType;
import app.remote.config.EnumRemoteKey;

public final class LayoutNativeAdsOnb4 extends EnumRemoteKey {
    public static final LayoutNativeAdsOnb4 INSTANCE;

    static {
        // reads the default layout type, which initialises the enum
        AdLayoutType defaultLayout = AdLayoutType.LAYOUT_1;
        INSTANCE = new LayoutNativeAdsOnb4("layout_native_ads_onb4");
    }

    public LayoutNativeAdsOnb4(String str) {
        super(str);
    }
}
