package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.StringIntMap;

/**
 * Reads the RTF character formatting control words (RTF 1.9.1, "Character text") into the
 * character properties of a holder, under the property keys the Word XML run reader uses: style
 * 50, bold 60, italic 70, strike 80, outline 90, shadow 100, small caps 110, caps 120, hidden 130,
 * underline 140 (MS-DOC Kul), expanded spacing 150 (twips), colour 160, emboss 170, imprint 180,
 * size 190 and position 200 (half-points), vertical alignment 210, kerning 220, the complex script
 * bold 250 and italic 260, double strike 300, size 350, no proofing 440.
 */
class RunPropertyReader {
    private static final StringIntMap TOGGLES = new StringIntMap();
    private static final StringIntMap UNDERLINES = new StringIntMap();
    private static final StringIntMap NUMBERS = new StringIntMap();

    static {
        TOGGLES.add("\\b", 60);
        TOGGLES.add("\\i", 70);
        TOGGLES.add("\\strike", 80);
        TOGGLES.add("\\outl", 90);
        TOGGLES.add("\\shad", 100);
        TOGGLES.add("\\scaps", 110);
        TOGGLES.add("\\caps", 120);
        TOGGLES.add("\\v", 130);
        TOGGLES.add("\\embo", 170);
        TOGGLES.add("\\impr", 180);
        TOGGLES.add("\\ab", 250);
        TOGGLES.add("\\ai", 260);
        TOGGLES.add("\\striked", 300);
        TOGGLES.add("\\noproof", 440);
        UNDERLINES.add("\\ulnone", 0);
        UNDERLINES.add("\\ul", 1);
        UNDERLINES.add("\\ulw", 2);
        UNDERLINES.add("\\uldb", 3);
        UNDERLINES.add("\\uld", 4);
        UNDERLINES.add("\\ulth", 6);
        UNDERLINES.add("\\uldash", 7);
        UNDERLINES.add("\\uldashd", 9);
        UNDERLINES.add("\\uldashdd", 10);
        UNDERLINES.add("\\ulwave", 11);
        UNDERLINES.add("\\ulthd", 20);
        UNDERLINES.add("\\ulthdash", 23);
        UNDERLINES.add("\\ulthdashd", 25);
        UNDERLINES.add("\\ulthdashdd", 26);
        UNDERLINES.add("\\ulhwave", 27);
        UNDERLINES.add("\\ulldash", 39);
        UNDERLINES.add("\\ululdbwave", 43);
        UNDERLINES.add("\\ulthldash", 55);
        NUMBERS.add("\\expndtw", 150);
        NUMBERS.add("\\fs", 190);
        NUMBERS.add("\\up", 200);
        NUMBERS.add("\\kerning", 220);
        NUMBERS.add("\\afs", 350);
    }

    private final RangeContext context;
    private final ParagraphPropertiesHolder holder;

    RunPropertyReader(RangeContext context, ParagraphPropertiesHolder holder) {
        this.context = context;
        this.holder = holder;
    }

    /**
     * Sets what a character formatting control word gives; false for a word that is none.
     */
    boolean tryRead(RtfControlWord word) {
        CharacterProperties properties = holder.getStyle();
        String name = word.getName();
        int key = TOGGLES.getValue(name, Integer.MIN_VALUE);
        if (key != Integer.MIN_VALUE) {
            properties.set(key, Boolean.valueOf(word.getBoolValue()));
            return true;
        }
        int underline = UNDERLINES.getValue(name, Integer.MIN_VALUE);
        if (underline != Integer.MIN_VALUE) {
            // An underline word with the parameter 0 turns the underline off.
            properties.set(140, Integer.valueOf(word.getBoolValue() ? underline : 0));
            return true;
        }
        key = NUMBERS.getValue(name, Integer.MIN_VALUE);
        if (key != Integer.MIN_VALUE) {
            properties.set(key, Integer.valueOf(word.getIntValue()));
            return true;
        }
        if ("\\expnd".equals(name)) {
            // \expnd gives the spacing in quarter-points, five twips each.
            properties.set(150, Integer.valueOf(word.getIntValue() * 5));
            return true;
        }
        if ("\\cs".equals(name)) {
            // The character style, as the style sheet registered its RTF index (10, the default
            // character style, as the Word XML reader takes it, for one it did not).
            properties.set(50, Integer.valueOf(context.mapStyleIndex(word.getIntValue(), 10)));
            return true;
        }
        if ("\\dn".equals(name)) {
            properties.set(200, Integer.valueOf(-word.getIntValue()));
            return true;
        }
        if ("\\super".equals(name)) {
            properties.set(210, Integer.valueOf(1));
            return true;
        }
        if ("\\sub".equals(name)) {
            properties.set(210, Integer.valueOf(2));
            return true;
        }
        if ("\\nosupersub".equals(name)) {
            properties.set(210, Integer.valueOf(0));
            return true;
        }
        if ("\\cf".equals(name)) {
            properties.set(160, context.getColorPalette().colorAt(word.getIntValue()));
            return true;
        }
        if ("\\f".equals(name)) {
            properties.setName(context.getFontNameByIndex(word.getIntValue()));
            return true;
        }
        if ("\\plain".equals(name)) {
            // \plain sets the character formatting back to the default.
            properties.clear();
            return true;
        }
        return false;
    }
}
