package com.belvovio.watermark.internal.c.a.pd.internal.regex;

/**
 * A match of a regular expression, or of one of its groups: its text and where it stands.
 */
public class RegexMatch2 {
    private final boolean success;
    private final String value;
    private final int index;
    private final MatchGroups groups;

    public RegexMatch2(boolean success, String value, int index, MatchGroups groups) {
        this.success = success;
        this.value = value == null ? "" : value;
        this.index = index;
        this.groups = groups;
    }

    /**
     * The match of the matcher's last find, with its groups (group 0 is the match itself).
     */
    public static RegexMatch2 of(java.util.regex.Matcher matcher) {
        MatchGroups groups = new MatchGroups();
        RegexMatch2 match = new RegexMatch2(true, matcher.group(), matcher.start(), groups);
        groups.add(match);
        for (int i = 1; i <= matcher.groupCount(); i++) {
            String text = matcher.group(i);
            groups.add(new RegexMatch2(text != null, text, text != null ? matcher.start(i) : 0, new MatchGroups()));
        }
        return match;
    }

    public boolean success() {
        return success;
    }

    public String value() {
        return value;
    }

    public int index() {
        return index;
    }

    public int length() {
        return value.length();
    }

    public MatchGroups groups() {
        return groups;
    }
}
