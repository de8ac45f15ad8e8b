/*
 * Holds a shared string-list remote key for "ad_units_high_rank", created at class initialisation
 * with AdPlacements.HIGH_RANK_UNITS passed as its list.
 */
package config.remote;

import ads.placement.AdPlacements;
import app.remote.config.StringListRemoteKey;

import java.util.List;

public final class AdUnitsHighRank extends StringListRemoteKey {

    public static final AdUnitsHighRank INSTANCE;

    static {
        List list = AdPlacements.HIGH_RANK_UNITS;
        INSTANCE = new AdUnitsHighRank("ad_units_high_rank", list);
    }

    public AdUnitsHighRank(String str, List list) {
        super(str, list);
    }
}
