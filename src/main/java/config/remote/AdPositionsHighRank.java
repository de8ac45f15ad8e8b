/*
 * Builds, once at class initialisation, a shared string-list remote key "ad_positions_high_rank"
 * whose list is derived from AdPlacements.POSITION_RANKS: positions that pass the rank filter are
 * mapped to their key strings.
 */
package config.remote;

import ads.placement.AdPlacements;
import ads.placement.AdPosition;
import ads.placement.AdRank;
import app.remote.config.StringListRemoteKey;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class AdPositionsHighRank extends StringListRemoteKey {

    public static final AdPositionsHighRank INSTANCE;

    static {
        List list = AdPlacements.POSITIONS;
        Map map = AdPlacements.POSITION_RANKS;
        // As a LinkedHashMap it keeps the matches in the ranks map's iteration order, and the
        // output list follows that order.
        LinkedHashMap result = new LinkedHashMap();
        Set<Map.Entry> entrySet = map.entrySet();
        // keep only the positions ranked HIGH or SHARED
        for (Map.Entry next : entrySet) {
            if (next.getValue() != AdRank.HIGH && next.getValue() != AdRank.SHARED) {
                continue;
            }
            result.put(next.getKey(), next.getValue());
        }
        Set<AdPosition> keys = result.keySet();
        Iterable<AdPosition> iterable = keys;
        List destination = new ArrayList(CollectionsKt.e(iterable));
        for (AdPosition position : iterable) {
            destination.add(position.key);
        }
        // Example: ranks {A=HIGH, B=LOW, C=SHARED} yield the list [A.key, C.key].
        INSTANCE = new AdPositionsHighRank("ad_positions_high_rank", destination);
    }

    public AdPositionsHighRank(String str, List list) {
        super(str, list);
    }
}
