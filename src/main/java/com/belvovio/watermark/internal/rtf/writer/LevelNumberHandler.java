package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.StringIntMap;

/**
 * Reads the paragraph formatting control words (RTF 1.9.1, "Paragraph text"), such as the indents
 * that a list level gives its number, into the paragraph properties of a holder, under the keys
 * the Word XML paragraph reader uses: justification 1020 (MS-DOC jc), keep lines 1040, keep with
 * next 1050, page break before 1060, right indent 1150, left indent 1160, first-line indent 1170
 * (twips), space before 1200 and after 1220 (twips) with their automatic flags 1210 and 1230,
 * outline level 1280, widow control 1470.
 */
final class LevelNumberHandler {
    private static final StringIntMap JUSTIFICATIONS = new StringIntMap();
    private static final StringIntMap TOGGLES = new StringIntMap();
    private static final StringIntMap NUMBERS = new StringIntMap();

    static {
        JUSTIFICATIONS.add("\\ql", 0);
        JUSTIFICATIONS.add("\\qc", 1);
        JUSTIFICATIONS.add("\\qr", 2);
        JUSTIFICATIONS.add("\\qj", 3);
        JUSTIFICATIONS.add("\\qd", 4);
        TOGGLES.add("\\keep", 1040);
        TOGGLES.add("\\keepn", 1050);
        TOGGLES.add("\\pagebb", 1060);
        TOGGLES.add("\\sbauto", 1210);
        TOGGLES.add("\\saauto", 1230);
        NUMBERS.add("\\ri", 1150);
        NUMBERS.add("\\rin", 1150);
        NUMBERS.add("\\li", 1160);
        NUMBERS.add("\\lin", 1160);
        NUMBERS.add("\\fi", 1170);
        NUMBERS.add("\\outlinelevel", 1280);
    }

    private final ParagraphPropertiesHolder holder;

    LevelNumberHandler(RangeContext context, ParagraphPropertiesHolder holder) {
        this.holder = holder;
    }

    /**
     * Whether the control word is paragraph formatting, which is then read.
     */
    boolean accepts(RtfControlWord word) {
        ParagraphProperties2 properties = holder.getParagraphProps();
        String name = word.getName();
        int value = JUSTIFICATIONS.getValue(name, Integer.MIN_VALUE);
        if (value != Integer.MIN_VALUE) {
            properties.setAttr(1020, Integer.valueOf(value));
            return true;
        }
        int key = TOGGLES.getValue(name, Integer.MIN_VALUE);
        if (key != Integer.MIN_VALUE) {
            properties.setAttr(key, Boolean.valueOf(word.getBoolValue()));
            return true;
        }
        key = NUMBERS.getValue(name, Integer.MIN_VALUE);
        if (key != Integer.MIN_VALUE) {
            properties.setAttr(key, Integer.valueOf(word.getIntValue()));
            return true;
        }
        if ("\\sb".equals(name) || "\\sa".equals(name)) {
            // A negative space is dropped, as the Word XML reader drops it.
            if (word.getIntValue() >= 0) {
                properties.setAttr("\\sb".equals(name) ? 1200 : 1220, Integer.valueOf(word.getIntValue()));
            }
            return true;
        }
        if ("\\widctlpar".equals(name) || "\\nowidctlpar".equals(name)) {
            properties.setAttr(1470, Boolean.valueOf("\\widctlpar".equals(name)));
            return true;
        }
        if ("\\pard".equals(name)) {
            // \pard sets the paragraph formatting back to the default.
            properties.clear();
            return true;
        }
        return false;
    }
}
