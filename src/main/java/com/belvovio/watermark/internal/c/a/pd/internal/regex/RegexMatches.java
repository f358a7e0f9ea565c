package com.belvovio.watermark.internal.c.a.pd.internal.regex;

import java.util.ArrayList;
import java.util.List;

/**
 * The successive matches of a regular expression in a string.
 */
public class RegexMatches {
    private final List<RegexMatch2> matches = new ArrayList<RegexMatch2>();

    public void add(RegexMatch2 match) {
        matches.add(match);
    }

    public int size() {
        return matches.size();
    }

    public RegexMatch2 get(int i) {
        return matches.get(i);
    }
}
