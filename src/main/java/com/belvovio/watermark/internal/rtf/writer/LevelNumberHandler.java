package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.StringIntMap;

/**
 * Reads the paragraph formatting control words (RTF 1.9.1, "Paragraph text"), such as the indents
 * that a list level gives its number, into the paragraph properties of a holder, under the keys
 * the Word XML paragraph reader uses: style 1000, justification 1020 (MS-DOC jc), keep lines
 * 1040, keep with next 1050, page break before 1060, right indent 1150, left indent 1160,
 * first-line indent 1170 (twips), space before 1200 and after 1220 (twips) with their automatic
 * flags 1210 and 1230, tab stops 1140, outline level 1280, the borders (top 1350, left 1360,
 * bottom 1370, right 1380, between 1390, bar 1400), widow control 1470, line spacing 1650.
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

    private static final StringIntMap BORDERS = new StringIntMap();
    private static final StringIntMap TAB_ALIGNMENTS = new StringIntMap();
    private static final StringIntMap TAB_LEADERS = new StringIntMap();

    static {
        BORDERS.add("\\brdrt", 1350);
        BORDERS.add("\\brdrl", 1360);
        BORDERS.add("\\brdrb", 1370);
        BORDERS.add("\\brdrr", 1380);
        BORDERS.add("\\brdrbtw", 1390);
        BORDERS.add("\\brdrbar", 1400);
        TAB_ALIGNMENTS.add("\\tqc", 1);
        TAB_ALIGNMENTS.add("\\tqr", 2);
        TAB_ALIGNMENTS.add("\\tqdec", 3);
        TAB_LEADERS.add("\\tldot", 1);
        TAB_LEADERS.add("\\tlhyph", 2);
        TAB_LEADERS.add("\\tlul", 3);
        TAB_LEADERS.add("\\tlth", 4);
        TAB_LEADERS.add("\\tlmdot", 5);
    }

    private final RangeContext context;
    private final ParagraphPropertiesHolder holder;
    /**
     * The alignment and leader that the tab kind words gave the tab stop whose position (\tx)
     * comes next.
     */
    private int tabAlignment;
    private int tabLeader;

    LevelNumberHandler(RangeContext context, ParagraphPropertiesHolder holder) {
        this.context = context;
        this.holder = holder;
    }

    private void startBorder(ParagraphProperties2 properties, int key) {
        BorderInfo border = new BorderInfo();
        properties.setAttr(key, border);
        context.getBorders().add(border);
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
        if ("\\s".equals(name)) {
            // The paragraph style, as the style sheet registered its RTF index (0, Normal, for one
            // it did not).
            properties.setAttr(1000, Integer.valueOf(context.mapStyleIndex(word.getIntValue(), 0)));
            return true;
        }
        if ("\\sb".equals(name) || "\\sa".equals(name)) {
            // A negative space is dropped, as the Word XML reader drops it.
            if (word.getIntValue() >= 0) {
                properties.setAttr("\\sb".equals(name) ? 1200 : 1220, Integer.valueOf(word.getIntValue()));
            }
            return true;
        }
        if ("\\sl".equals(name)) {
            // A positive value is at least that many twips, a negative one exactly its size, and 0
            // the single spacing the lines' characters need.
            int spacing = word.getIntValue();
            if (spacing == 0) {
                properties.setAttr(1650, new LineSpacing(2, 240));
            } else {
                properties.setAttr(1650, new LineSpacing(spacing < 0 ? 1 : 0, Math.abs(spacing)));
            }
            return true;
        }
        if ("\\slmult".equals(name)) {
            // \slmult1 reads an at-least spacing as a multiple of single spacing (240 twips).
            if (word.getIntValue() == 1 && properties.getAttr(1650) instanceof LineSpacing
                && ((LineSpacing) properties.getAttr(1650)).getRule() == 0) {
                properties.setLineSpacingRule(2);
            }
            return true;
        }
        value = TAB_ALIGNMENTS.getValue(name, Integer.MIN_VALUE);
        if (value != Integer.MIN_VALUE) {
            tabAlignment = value;
            return true;
        }
        value = TAB_LEADERS.getValue(name, Integer.MIN_VALUE);
        if (value != Integer.MIN_VALUE) {
            tabLeader = value;
            return true;
        }
        if ("\\tx".equals(name) || "\\tb".equals(name)) {
            // \tx ends a tab stop's words with its position; \tb gives a bar tab's position.
            TabStopList tabStops = properties.getTabStops();
            if (tabStops == null) {
                tabStops = new TabStopList();
                properties.setTabStops(tabStops);
            }
            tabStops.add(new TabStop(word.getIntValue(), "\\tb".equals(name) ? 4 : tabAlignment, tabLeader));
            tabAlignment = 0;
            tabLeader = 0;
            return true;
        }
        key = BORDERS.getValue(name, Integer.MIN_VALUE);
        if (key != Integer.MIN_VALUE || "\\box".equals(name)) {
            // A border word starts the borders that the border words after it describe (the border
            // handler applies them to the context's borders); \box starts all four sides.
            context.getBorders().clear();
            if (key != Integer.MIN_VALUE) {
                startBorder(properties, key);
            } else {
                for (int side = 1350; side <= 1380; side += 10) {
                    startBorder(properties, side);
                }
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
