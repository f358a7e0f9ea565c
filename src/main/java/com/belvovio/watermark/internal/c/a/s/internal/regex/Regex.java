package com.belvovio.watermark.internal.c.a.s.internal.regex;

import java.util.regex.Pattern;

/**
 * A compiled regular expression; java.util.regex does the matching.
 */
public class Regex {
    private final Pattern pattern;

    public Regex(String pattern) {
        this.pattern = Pattern.compile(pattern);
    }

    /**
     * The first match in the input; its isSuccess() tells whether there is one.
     */
    public Match match(String input) {
        return new Match(pattern, input);
    }
}
