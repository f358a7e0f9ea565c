package com.belvovio.watermark.internal.c.a.s.internal.regex;

import com.belvovio.watermark.internal.exceptions.NotSupportedException;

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
     * Options are the .NET RegexOptions bits: 1 IgnoreCase, 2 Multiline, 16 Singleline and
     * 32 IgnorePatternWhitespace map to the java.util.regex flags; 8 Compiled and 512
     * CultureInvariant change nothing here. ExplicitCapture (4), RightToLeft (64) and ECMAScript
     * (256) have no java.util.regex counterpart and are refused.
     */
    public Regex(String pattern, int options) {
        if ((options & (4 | 64 | 256)) != 0) {
            throw new NotSupportedException("RegexOptions " + options);
        }
        int flags = 0;
        if ((options & 1) != 0) {
            flags |= Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;
        }
        if ((options & 2) != 0) {
            flags |= Pattern.MULTILINE;
        }
        if ((options & 16) != 0) {
            flags |= Pattern.DOTALL;
        }
        if ((options & 32) != 0) {
            flags |= Pattern.COMMENTS;
        }
        this.pattern = Pattern.compile(pattern, flags);
    }

    /**
     * The first match in the input; its isSuccess() tells whether there is one.
     */
    public Match match(String input) {
        return new Match(pattern, input);
    }

    /**
     * Whether the pattern occurs anywhere in the input.
     */
    public boolean isMatch(String input) {
        return pattern.matcher(input).find();
    }

    /**
     * Every successive match in the input, as .NET Regex.Matches gives them: each search starts
     * where the previous match ended, one character further after an empty match.
     */
    public MatchCollection matchAll(String input) {
        MatchCollection result = new MatchCollection();
        int start = 0;
        while (start <= input.length()) {
            Match m = new Match(pattern, input, start);
            if (!m.isSuccess()) {
                break;
            }
            result.add(m);
            int end = m.getIndex() + m.getLength();
            start = m.getLength() == 0 ? end + 1 : end;
        }
        return result;
    }
}
