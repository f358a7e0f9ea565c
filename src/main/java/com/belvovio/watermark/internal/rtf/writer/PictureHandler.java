package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.StringIntMap;

/**
 * Reads the section formatting control words (RTF Specification 1.9.1, "Section formatting
 * properties") into section properties, under the keys SectionProperties gives: section start
 * 2030 (0 continuous, 1 new column, 2 new page, 3 even page, 4 odd page), title page 2040, page
 * numbering restart 2050 and start 2200, orientation 2210, page size 2260 and 2270, margins 2280
 * to 2310, gutter 2312, header and footer distances 2320 and 2330, vertical alignment 2340 (0 top,
 * 1 centre, 2 justified, 3 bottom), columns 2350 and their spacing 2370, line numbering (count
 * 2120, restart 2110: 0 each page, 1 each section, 2 continuous; start 2180, distance 2400) and
 * right-to-left 2450. Lengths are in twips.
 */
final class PictureHandler {
    private static final StringIntMap NUMBERS = new StringIntMap();
    private static final StringIntMap SECTION_STARTS = new StringIntMap();
    private static final StringIntMap VERTICAL_ALIGNMENTS = new StringIntMap();
    private static final StringIntMap LINE_RESTARTS = new StringIntMap();

    static {
        NUMBERS.add("\\pgwsxn", 2260);
        NUMBERS.add("\\pghsxn", 2270);
        NUMBERS.add("\\marglsxn", 2280);
        NUMBERS.add("\\margrsxn", 2290);
        NUMBERS.add("\\margtsxn", 2300);
        NUMBERS.add("\\margbsxn", 2310);
        NUMBERS.add("\\guttersxn", 2312);
        NUMBERS.add("\\headery", 2320);
        NUMBERS.add("\\footery", 2330);
        NUMBERS.add("\\cols", 2350);
        NUMBERS.add("\\colsx", 2370);
        NUMBERS.add("\\linemod", 2120);
        NUMBERS.add("\\linestarts", 2180);
        NUMBERS.add("\\linex", 2400);
        SECTION_STARTS.add("\\sbknone", 0);
        SECTION_STARTS.add("\\sbkcol", 1);
        SECTION_STARTS.add("\\sbkpage", 2);
        SECTION_STARTS.add("\\sbkeven", 3);
        SECTION_STARTS.add("\\sbkodd", 4);
        VERTICAL_ALIGNMENTS.add("\\vertalt", 0);
        VERTICAL_ALIGNMENTS.add("\\vertalc", 1);
        VERTICAL_ALIGNMENTS.add("\\vertalj", 2);
        VERTICAL_ALIGNMENTS.add("\\vertalb", 3);
        LINE_RESTARTS.add("\\lineppage", 0);
        LINE_RESTARTS.add("\\linerestart", 1);
        LINE_RESTARTS.add("\\linecont", 2);
    }

    private final RangeContext context;
    private final AttributeCollection properties;

    PictureHandler(RangeContext context, AttributeCollection properties) {
        this.context = context;
        this.properties = properties;
    }

    /**
     * Sets what a section formatting control word gives; false for a word that is none.
     */
    boolean handleToken(RtfControlWord word) {
        String name = word.getName();
        int key = NUMBERS.getValue(name, Integer.MIN_VALUE);
        if (key != Integer.MIN_VALUE) {
            properties.set(key, Integer.valueOf(word.getIntValue()));
            return true;
        }
        int value = SECTION_STARTS.getValue(name, Integer.MIN_VALUE);
        if (value != Integer.MIN_VALUE) {
            properties.set(2030, Integer.valueOf(value));
            return true;
        }
        value = VERTICAL_ALIGNMENTS.getValue(name, Integer.MIN_VALUE);
        if (value != Integer.MIN_VALUE) {
            properties.set(2340, Integer.valueOf(value));
            return true;
        }
        value = LINE_RESTARTS.getValue(name, Integer.MIN_VALUE);
        if (value != Integer.MIN_VALUE) {
            properties.set(2110, Integer.valueOf(value));
            return true;
        }
        switch (name) {
            case "\\titlepg":
                properties.set(2040, Boolean.TRUE);
                return true;
            case "\\lndscpsxn":
                // The orientation the document formatting's \landscape gives: 2.
                properties.set(2210, Integer.valueOf(2));
                return true;
            case "\\pgnrestart":
                properties.set(2050, Boolean.TRUE);
                return true;
            case "\\pgncont":
                properties.set(2050, Boolean.FALSE);
                return true;
            case "\\pgnstarts":
                properties.set(2050, Boolean.TRUE);
                properties.set(2200, Integer.valueOf(word.getIntValue()));
                return true;
            case "\\rtlsect":
                properties.set(2450, Boolean.TRUE);
                return true;
            case "\\ltrsect":
                properties.set(2450, Boolean.FALSE);
                return true;
            default:
                return false;
        }
    }
}
