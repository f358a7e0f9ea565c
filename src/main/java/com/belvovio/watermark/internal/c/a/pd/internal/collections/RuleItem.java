package com.belvovio.watermark.internal.c.a.pd.internal.collections;

import java.util.HashMap;
import java.util.Map;

/**
 * What a parser remembers of one rule: for each input index where the rule was tried, the index
 * where it stopped (-1 when it failed there).
 */
public class RuleItem {
    private final Map<Integer, Integer> stops = new HashMap<Integer, Integer>();

    public void put(int startIndex, int stopIndex) {
        stops.put(startIndex, stopIndex);
    }

    /**
     * The stop index recorded for startIndex, or -2 when the rule was not tried there.
     */
    public int get(int startIndex) {
        Integer stop = stops.get(startIndex);
        return stop == null ? -2 : stop;
    }
}
