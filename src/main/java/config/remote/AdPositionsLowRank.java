/*
 * Holds a shared string-list remote key for "ad_positions_low_rank", created at class
 * initialisation with the empty list from CollectionsKt.emptyList.
 */
package config.remote;

import app.remote.config.StringListRemoteKey;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class AdPositionsLowRank extends StringListRemoteKey {

    public static final AdPositionsLowRank INSTANCE;

    static {
        List list = CollectionsKt.emptyList();
        INSTANCE = new AdPositionsLowRank("ad_positions_low_rank", list);
    }

    public AdPositionsLowRank(String str, List list) {
        super(str, list);
    }
}
