/*
 * Holds a shared string-list remote key for "ad_units_low_rank", created at class initialisation
 * with AdPlacements.LOW_RANK_UNITS passed as its list.
 */
package config.remote;

import ads.placement.AdPlacements;
import app.remote.config.StringListRemoteKey;

import java.util.List;

public final class AdUnitsLowRank extends StringListRemoteKey {

    public static final AdUnitsLowRank INSTANCE;

    static {
        List list = AdPlacements.LOW_RANK_UNITS;
        INSTANCE = new AdUnitsLowRank("ad_units_low_rank", list);
    }

    public AdUnitsLowRank(String str, List list) {
        super(str, list);
    }
}
