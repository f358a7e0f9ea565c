package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Finds the OpenType script tag of a text (OpenType, "Script tags"): the script of its first
 * character that has one (not common or inherited), among the scripts the font's layout table
 * lists. The table is GSUB for platform 1 and GPOS otherwise.
 */
final class ScriptDetector {
    private ScriptDetector() {
    }

    /**
     * The tag, or null when the text has no such script or the font's table doesn't list it.
     */
    static String detectScript(TtfFont font, int platformId, String text) {
        ScriptList scripts = platformId == 1
                ? (font.getFontData().getGsubTable() == null ? null : font.getFontData().getGsubTable().getScriptList())
                : (font.getFontData().getGposTable() == null ? null : font.getFontData().getGposTable().getScriptList());
        if (scripts == null || text == null) {
            return null;
        }
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            i += Character.charCount(codePoint);
            Character.UnicodeScript script = Character.UnicodeScript.of(codePoint);
            if (script == Character.UnicodeScript.COMMON || script == Character.UnicodeScript.INHERITED
                    || script == Character.UnicodeScript.UNKNOWN) {
                continue;
            }
            for (String tag : tagsOf(script)) {
                if (scripts.findScript(tag) != null) {
                    return tag;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * The tags of a script, the newer shaping model's tag first where there are two.
     */
    private static String[] tagsOf(Character.UnicodeScript script) {
        switch (script) {
            case ARABIC:
                return new String[] { "arab" };
            case LATIN:
                return new String[] { "latn" };
            case CYRILLIC:
                return new String[] { "cyrl" };
            case GREEK:
                return new String[] { "grek" };
            case HEBREW:
                return new String[] { "hebr" };
            case ARMENIAN:
                return new String[] { "armn" };
            case GEORGIAN:
                return new String[] { "geor" };
            case SYRIAC:
                return new String[] { "syrc" };
            case THAANA:
                return new String[] { "thaa" };
            case THAI:
                return new String[] { "thai" };
            case LAO:
                return new String[] { "lao " };
            case TIBETAN:
                return new String[] { "tibt" };
            case DEVANAGARI:
                return new String[] { "dev2", "deva" };
            case BENGALI:
                return new String[] { "bng2", "beng" };
            case GURMUKHI:
                return new String[] { "gur2", "guru" };
            case GUJARATI:
                return new String[] { "gjr2", "gujr" };
            case ORIYA:
                return new String[] { "ory2", "orya" };
            case TAMIL:
                return new String[] { "tml2", "taml" };
            case TELUGU:
                return new String[] { "tel2", "telu" };
            case KANNADA:
                return new String[] { "knd2", "knda" };
            case MALAYALAM:
                return new String[] { "mlm2", "mlym" };
            case SINHALA:
                return new String[] { "sinh" };
            case MYANMAR:
                return new String[] { "mym2", "mymr" };
            case KHMER:
                return new String[] { "khmr" };
            case HANGUL:
                return new String[] { "hang" };
            case HIRAGANA:
            case KATAKANA:
                return new String[] { "kana" };
            case HAN:
                return new String[] { "hani" };
            case ETHIOPIC:
                return new String[] { "ethi" };
            default:
                return new String[0];
        }
    }
}
