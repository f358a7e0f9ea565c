package com.belvovio.watermark.internal.system;

import com.belvovio.watermark.internal.c.a.pd.internal.regex.MatchGroups;
import com.belvovio.watermark.internal.c.a.pd.internal.regex.RegexMatch2;
import com.belvovio.watermark.internal.c.a.pd.internal.regex.RegexMatches;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A regular expression with its options (.NET Regex and RegexOptions: IgnoreCase 1, Multiline
 * 2, Singleline 16), over java.util.regex.
 */
public class Regex {
    public static final int IGNORE_CASE = 1;
    public static final int MULTILINE = 2;
    public static final int SINGLELINE = 16;

    private final Pattern pattern;
    private final int options;

    public Regex(String pattern, int options) {
        this.options = options;
        this.pattern = Pattern.compile(pattern,
                ((options & IGNORE_CASE) != 0 ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0)
                        | ((options & MULTILINE) != 0 ? Pattern.MULTILINE : 0)
                        | ((options & SINGLELINE) != 0 ? Pattern.DOTALL : 0));
    }

    /**
     * The compiled pattern of the expression.
     */
    public static Pattern toPattern(Regex regex) {
        return regex.pattern;
    }

    /** The options the expression was made with (.NET Regex.Options). */
    public int getOptions() {
        return options;
    }

    public boolean isIgnoreCase() {
        return (options & IGNORE_CASE) != 0;
    }

    public boolean isMultiline() {
        return (options & MULTILINE) != 0;
    }

    /**
     * Every match in the input, each found after the one before (an empty match moves on by one
     * character).
     */
    public RegexMatches matchAll(String input) {
        RegexMatches matches = new RegexMatches();
        Matcher matcher = pattern.matcher(input);
        while (matcher.find()) {
            matches.add(RegexMatch2.of(matcher));
        }
        return matches;
    }

    /**
     * The first match in the input; an unsuccessful match where there is none.
     */
    public RegexMatch2 matchFirst(String input) {
        return matchFrom(input, 0);
    }

    /**
     * The first match at or after start; an unsuccessful match where there is none.
     */
    public RegexMatch2 matchFrom(String input, int start) {
        Matcher matcher = pattern.matcher(input);
        if (start <= input.length() && matcher.find(start)) {
            return RegexMatch2.of(matcher);
        }
        return new RegexMatch2(false, "", 0, new MatchGroups());
    }

    @Override
    public String toString() {
        return pattern.pattern();
    }

    /**
     * Every match in the input (as matchAll), as the drawing regex's match collection.
     */
    public com.belvovio.watermark.internal.c.a.s.internal.regex.MatchCollection findMatches(String input) {
        return new com.belvovio.watermark.internal.c.a.s.internal.regex.Regex(pattern.pattern(), pattern.flags()).matchAll(input);
    }
}
