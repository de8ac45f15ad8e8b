/*
 * Holds a shared EnumRemoteKey for the string "layout_native_ads_language_1", created at class
 * initialisation; its constructor passes only that string to the superclass, with no second
 * argument.
 */
package config.remote;

import app.remote.config.AdLayoutType;
import app.remote.config.EnumRemoteKey;

public final class LayoutNativeAdsLanguage1 extends EnumRemoteKey {
    public static final LayoutNativeAdsLanguage1 INSTANCE;

    static {
        // reads the default layout type, which initialises the enum
        AdLayoutType defaultLayout = AdLayoutType.LAYOUT_1;
        INSTANCE = new LayoutNativeAdsLanguage1("layout_native_ads_language_1");
    }

    public LayoutNativeAdsLanguage1(String str) {
        super(str);
    }
}
