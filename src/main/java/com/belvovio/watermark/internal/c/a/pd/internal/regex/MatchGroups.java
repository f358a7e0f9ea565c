package com.belvovio.watermark.internal.c.a.pd.internal.regex;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups of a match by number; group 0 is the whole match.
 */
public class MatchGroups {
    private final List<RegexMatch2> groups = new ArrayList<RegexMatch2>();

    void add(RegexMatch2 group) {
        groups.add(group);
    }

    public int size() {
        return groups.size();
    }

    /**
     * The group of that number; an unsuccessful empty one where the expression has no such group.
     */
    public RegexMatch2 get(int number) {
        return number >= 0 && number < groups.size() ? groups.get(number) : new RegexMatch2(false, "", 0, new MatchGroups());
    }
}
