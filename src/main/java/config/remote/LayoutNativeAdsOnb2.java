/*
 * Holds a shared EnumRemoteKey for the string "layout_native_ads_onb2", created at class
 * initialisation; its constructor passes only that string to the superclass, with no second
 * argument.
 */
package config.remote;

import app.remote.config.AdLayoutType;
import app.remote.config.EnumRemoteKey;

public final class LayoutNativeAdsOnb2 extends EnumRemoteKey {
    public static final LayoutNativeAdsOnb2 INSTANCE;

    static {
        // reads the default layout type, which initialises the enum
        AdLayoutType defaultLayout = AdLayoutType.LAYOUT_1;
        INSTANCE = new LayoutNativeAdsOnb2("layout_native_ads_onb2");
    }

    public LayoutNativeAdsOnb2(String str) {
        super(str);
    }
}
