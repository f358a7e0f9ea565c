package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringComparers;

final class FontHandlingRule {
    private final String pattern;
    private int charset;
    private boolean useRegex = false;
    private Pattern regex = null;
    private final static StringComparers matcher = StringComparers.getComparer();

    FontHandlingRule(String pattern, boolean useRegex, int charset) {
        this.pattern = pattern;
        this.useRegex = useRegex;
        // The regex object is built once per rule and reused by every match call.
        // 66 is CASE_INSENSITIVE | UNICODE_CASE. A pattern that does not compile is an invalid
        // argument, as FontHandlingRuleCollection.addRegexRule expects.
        if (useRegex) {
            try {
                this.regex = Pattern.compile(pattern, 66);
            } catch (PatternSyntaxException e) {
                throw new ArgumentException(e.getMessage(), e);
            }
        }
        this.charset = charset;
    }

    /**
     * Returns the charset this rule assigns to matching fonts.
     */
    public int getCharset() {
        return charset;
    }

    /**
     * Plain rules match when the shared comparer reports the name equal to the pattern.
     */
    public boolean matches(String name) {
        if (useRegex)
            return regex.matcher(name).find();
        else
            return matcher.compare(name, pattern) == 0;
    }
}
