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
     * Options are java.util.regex.Pattern flags, as every caller gives them (66 is
     * CASE_INSENSITIVE | UNICODE_CASE).
     */
    public Regex(String pattern, int options) {
        this.pattern = Pattern.compile(pattern, options);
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

    /**
     * The input cut at every match, as .NET Regex.Split gives it: the text of each capturing group
     * that took part in a match goes in between, and empty pieces are kept.
     */
    public String[] split(String input) {
        java.util.List<String> parts = new java.util.ArrayList<String>();
        java.util.regex.Matcher m = pattern.matcher(input);
        int last = 0;
        while (m.find()) {
            parts.add(input.substring(last, m.start()));
            for (int g = 1; g <= m.groupCount(); g++) {
                if (m.group(g) != null) {
                    parts.add(m.group(g));
                }
            }
            last = m.end();
        }
        parts.add(input.substring(last));
        return parts.toArray(new String[0]);
    }

    /**
     * Whether the pattern occurs anywhere in the input (.NET Regex.IsMatch(input, pattern)).
     */
    public static boolean isMatch(String input, String pattern) {
        return new Regex(pattern).isMatch(input);
    }

    /**
     * The same with Pattern flags, taken as the two-argument constructor takes them.
     */
    public static boolean isMatch(String input, String pattern, int options) {
        return new Regex(pattern, options).isMatch(input);
    }

    /**
     * The first match of the pattern in the input (.NET Regex.Match(input, pattern)).
     */
    public static Match matchPattern(String input, String pattern) {
        return new Regex(pattern).match(input);
    }

    /** The first match of the pattern in the input (.NET Regex.Match(input, pattern)). */
    public static Match match(String input, String pattern) {
        return matchPattern(input, pattern);
    }

    /**
     * Every match of the pattern in the input (.NET Regex.Matches(input, pattern)).
     */
    public static MatchCollection matches(String input, String pattern) {
        return new Regex(pattern).matchAll(input);
    }

    /**
     * The same with Pattern flags, taken as the two-argument constructor takes them.
     */
    public static MatchCollection findAll(String input, String pattern, int options) {
        return new Regex(pattern, options).matchAll(input);
    }

    /**
     * The input with every match replaced (.NET Regex.Replace(input, pattern, replacement)). In the
     * replacement $n and ${name} stand for groups, $& for the whole match and $$ for a dollar
     * sign; any other character, a backslash included, stands for itself.
     */
    public static String replace(String input, String pattern, String replacement) {
        StringBuilder java = new StringBuilder();
        for (int i = 0; i < replacement.length(); i++) {
            char c = replacement.charAt(i);
            char next = i + 1 < replacement.length() ? replacement.charAt(i + 1) : '\0';
            if (c == '$' && (Character.isDigit(next) || next == '{')) {
                java.append(c);
            } else if (c == '$' && next == '&') {
                java.append("$0");
                i++;
            } else if (c == '$' && next == '$') {
                java.append("\\$");
                i++;
            } else if (c == '$' || c == '\\') {
                java.append('\\').append(c);
            } else {
                java.append(c);
            }
        }
        return Pattern.compile(pattern).matcher(input).replaceAll(java.toString());
    }

    /** The input with every match of this expression replaced (see replace for the replacement's $ forms). */
    public String replaceAll(String input, String replacement) {
        return replaceWithOptions(input, this.pattern.pattern(), replacement, this.pattern.flags());
    }

    /**
     * The input with every match replaced (.NET Regex.Replace(input, pattern, replacement,
     * options)); the options are java.util.regex.Pattern flags, as the constructor takes them.
     */
    public static String replaceWithOptions(String input, String pattern, String replacement, int options) {
        if (options == 0) {
            return replace(input, pattern, replacement);
        }
        // The flags are written into the pattern as an embedded group, so replace reads them.
        StringBuilder flags = new StringBuilder();
        if ((options & Pattern.CASE_INSENSITIVE) != 0) flags.append('i');
        if ((options & Pattern.MULTILINE) != 0) flags.append('m');
        if ((options & Pattern.DOTALL) != 0) flags.append('s');
        if ((options & Pattern.UNICODE_CASE) != 0) flags.append('u');
        if ((options & Pattern.COMMENTS) != 0) flags.append('x');
        return replace(input, flags.length() == 0 ? pattern : "(?" + flags + ")" + pattern, replacement);
    }

    /**
     * The text with the characters that stand for something in a pattern escaped (.NET
     * Regex.Escape): \ * + ? | { [ ( ) ^ $ . # and white space; the text then matches itself.
     */
    public static String escape(String text) {
        StringBuilder escaped = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\': case '*': case '+': case '?': case '|': case '{': case '[': case '(': case ')':
                case '^': case '$': case '.': case '#': case ' ':
                    escaped.append('\\').append(c);
                    break;
                case '\t': escaped.append("\\t"); break;
                case '\n': escaped.append("\\n"); break;
                case '\r': escaped.append("\\r"); break;
                case '\f': escaped.append("\\f"); break;
                default: escaped.append(c); break;
            }
        }
        return escaped.toString();
    }

    /** The matches of the pattern in the text, in order (matchAll). */
    public MatchCollection lookup(String input) {
        return matchAll(input);
    }
}
