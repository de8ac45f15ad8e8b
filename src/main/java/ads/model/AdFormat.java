/*
 * Enumerates six format constants; their declaration order fixes each ordinal value.
 */
package ads.model;

public enum AdFormat {
    BANNER,
    INTERSTITIAL,
    NATIVE,
    REWARDED,
    APP_OPEN,
    REWARDED_INTERSTITIAL
}
