package com.belvovio.watermark.internal.cells;

/**
 * Splits a header or footer text into its left, centre and right sections (the &L, &C and &R
 * codes); text before the first code is the centre's. A section not given is null.
 */
final class TextSplitter {
    private TextSplitter() {
    }

    static String[] split(String text) {
        StringBuilder[] sections = new StringBuilder[3];
        int current = 1;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '&' && i + 1 < text.length()) {
                char code = text.charAt(i + 1);
                int section = code == 'L' ? 0 : code == 'C' ? 1 : code == 'R' ? 2 : -1;
                if (section >= 0) {
                    current = section;
                    if (sections[current] == null) {
                        sections[current] = new StringBuilder();
                    }
                    i++;
                    continue;
                }
                if (code == '&') {
                    append(sections, current, "&&");
                    i++;
                    continue;
                }
            }
            append(sections, current, String.valueOf(c));
        }
        String[] result = new String[3];
        for (int i = 0; i < 3; i++) {
            result[i] = sections[i] == null ? null : sections[i].toString();
        }
        return result;
    }

    private static void append(StringBuilder[] sections, int index, String text) {
        if (sections[index] == null) {
            sections[index] = new StringBuilder();
        }
        sections[index].append(text);
    }
}
