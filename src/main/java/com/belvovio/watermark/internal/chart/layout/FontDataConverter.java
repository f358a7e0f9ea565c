/*
 * Moves font settings between a FontDefinition and a Font2 record. loadFont reads the typeface,
 * the PANOSE hex string, the pitch family and the charset into the definition, and saveFont writes
 * them back. Both directions cast the definition to FontDefaults, so any other definition type
 * fails with ClassCastException.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Font2;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

class FontDataConverter {
    public static void loadFont(FontDefinition fontDef, Font2 fontData) {
        if (fontData != null) {
            FontDefaults fontDefaults = (FontDefaults) fontDef;
            fontDefaults.setFamilyIndex(fontData.getTypeface());
            loadPanose(fontDef, fontData);
        }
    }

    private static void loadPanose(FontDefinition fontDef, Font2 fontData) {
        FontDefaults fontDefaults = (FontDefaults) fontDef;
        Panose panoseInfo = fontDefaults.getPanoseInfo();

        // A null or empty string keeps the current PANOSE bytes. Otherwise at least 20 characters
        // are needed or charAt throws, and any characters beyond 20 are ignored.
        if (fontData.getPanose() != null && !"".equals(fontData.getPanose())) {
            panoseInfo.setPanose(new byte[10]);

            // Each PANOSE byte is written as two hex digits.
            for (int i = 0; i < panoseInfo.getPanose().length; i++) {
                byte hiDigit = parseHexDigit(fontData.getPanose().charAt(i * 2));
                byte loDigit = parseHexDigit(fontData.getPanose().charAt(i * 2 + 1));
                // Example: "0B" gives (0 << 4) + 11 = 11, and "f0" gives 240, which is stored as
                // the byte -16.
                panoseInfo.getPanose()[i] = (byte) (((hiDigit & 0xFF) << 4)
                        + (loDigit & 0xFF));
            }
        }

        // Runs even when there is no PANOSE string; the record's charset is kept in the Panose
        // familyType field.
        fontDefaults.setPitchFamily(fontData.getPitchFamily());
        panoseInfo.setFamilyType(fontData.getCharset());
    }

    /**
     * Throws BaseException for anything outside 0-9, A-F and a-f, such as ':' or 'G'. For example,
     * 'c' gives 99 - 97 + 10 = 12.
     */
    private static byte parseHexDigit(char c) {
        if (c > '9') {
            if (c > 'F') {
                if (c >= 'a' && c <= 'f')
                    return (byte) (c - 'a' + 10);
                else
                    throw new BaseException("Not hex value.");
            } else if (c >= 'A')
                return (byte) (c - 'A' + 10);
            else
                throw new BaseException("Not hex value.");
        } else if (c >= '0')
            return (byte) (c - '0');
        else
            throw new BaseException("Not hex value.");
    }

    public static void loadFontRecord(FontDefinition fontDef,
                                      Font2.Factory factory) {
        if (fontDef == null)
            return;

        Font2 font = factory.createFont();
        saveFont(fontDef, font);
    }

    public static void saveFont(FontDefinition fontDef, Font2 fontData) {
        // A null definition clears the typeface but leaves PANOSE, pitch family and charset
        // untouched.
        if (fontDef == null) {
            fontData.setTypeface("");
            return;
        }

        String fontName = fontDef.getFontName();

        if (fontName == null)
            fontName = "";

        fontData.setTypeface(fontName);
        savePanose(fontDef, fontData);
    }

    private static void savePanose(FontDefinition fontDef, Font2 fontData) {
        Panose panoseInfo = ((FontDefaults) fontDef).getPanoseInfo();
        byte[] panose = panoseInfo.getPanose();

        if (panose != null) {
            // Formats the ten bytes with two hex digits each, the same layout that loadPanose
            // parses. A null array leaves the record's PANOSE string as it was.
            String panoseStr = StringHelper.format("{0:x2}{1:x2}{2:x2}{3:x2}{4:x2}{5:x2}{6:x2}{7:x2}{8:x2}{9:x2}",
                    panose[0], panose[1], panose[2], panose[3], panose[4], panose[5], panose[6], panose[7],
                    panose[8], panose[9]);
            fontData.setPanose(panoseStr);
        }

        fontData.setPitchFamily(((FontDefaults) fontDef).getPitchFamily());
        fontData.setCharset(panoseInfo.getFamilyType());
    }
}
