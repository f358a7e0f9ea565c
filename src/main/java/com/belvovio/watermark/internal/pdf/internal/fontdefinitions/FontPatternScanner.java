package com.belvovio.watermark.internal.pdf.internal.fontdefinitions;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * The fonts of one folder whose file names match one of the patterns given, where '*' stands for
 * any run of characters and '?' for one, letter case aside (as file name patterns are matched).
 */
public class FontPatternScanner extends FontFolderScanner {
    private final Pattern[] patterns;

    public FontPatternScanner(String folder, String[] patterns) {
        super(folder);
        this.patterns = new Pattern[patterns.length];
        for (int i = 0; i < patterns.length; i++) {
            this.patterns[i] = toPattern(patterns[i]);
        }
    }

    @Override
    boolean accept(String fileName) {
        if (!super.accept(fileName)) {
            return false;
        }
        for (Pattern pattern : patterns) {
            if (pattern.matcher(fileName).matches()) {
                return true;
            }
        }
        return false;
    }

    private static Pattern toPattern(String pattern) {
        StringBuilder regex = new StringBuilder();
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c == '*') {
                regex.append(".*");
            } else if (c == '?') {
                regex.append('.');
            } else {
                regex.append(Pattern.quote(String.valueOf(c)));
            }
        }
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
    }
}
