/*
 * Supplies per-culture case mapping for single chars and strings, plus a one-character separator
 * text. The constructor requires a culture and a Casing, and sets turkishI when the culture's lcid
 * is 31 or 44, which switches 'I' and 'i' to the dotless ı and dotted İ mappings. toLowerChar and
 * toUpperChar try ASCII shortcuts first, send a null or invariant culture straight to
 * CharUnicodeInfo, and otherwise check a small table of special code points before falling back to
 * CharUnicodeInfo. Culture name and separator text are computed on first read and cached.
 */
package com.belvovio.watermark.internal.calendars;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.system.CharUnicodeInfo;
import com.belvovio.watermark.internal.system.CultureInfo;

public class TextInfo {
    private int lcid;
    private String charText;
    private String cultureName;
    private int flags;
    private boolean invariantFlag;
    private CultureInfo culture;
    private boolean turkishI;

    private Casing casing;

    TextInfo(CultureInfo culture, int lcid, Casing casings) {
        // casings is checked before culture, so when both are null the exception names data;
        // turkishI comes from culture.getLcid(), not from the lcid argument.
        if (casings == null) {
            throw new ArgumentNullException("data");
        }
        if (culture == null) {
            throw new ArgumentNullException("CultureInfo");
        }

        this.lcid = lcid;
        this.culture = culture;

        this.casing = casings;

        switch (culture.getLcid()) {
            case 31:
            case 44:
                this.turkishI = true;
                break;
        }
    }

    /**
     * Used by clone; it reads charText and cultureName through their getters, so the copy starts
     * with both cached, and it keeps references to the same culture and Casing objects.
     */
    private TextInfo(TextInfo text) {
        this.lcid = text.lcid;
        this.flags = text.flags;
        this.invariantFlag = text.invariantFlag;
        this.charText = text.getCharText();
        this.cultureName = text.getCultureName();
        this.culture = text.culture;
        this.turkishI = text.turkishI;
        this.casing = text.casing;
    }

    public int getLcid() {
        return lcid;
    }

    /** The culture's list separator (TextInfo.ListSeparator), as getCharText gives it. */
    public String getListSeparator() {
        return getCharText();
    }

    public String getCharText() {
        // Built on the first call from the Casing's single character and kept in charText for
        // later calls.
        if (charText == null) {
            this.charText = Character.toString(casing.character);
        }
        return charText;
    }

    public String getCultureName() {
        if (cultureName == null) {
            this.cultureName = this.culture.getName();
        }
        return cultureName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TextInfo textInfo = (TextInfo) o;

        // Equal when lcid matches and both cultures are null or equal; hashCode uses lcid alone,
        // which stays consistent with this.
        if (lcid != textInfo.lcid) return false;
        return !(culture != null ? !culture.equals(textInfo.culture) : textInfo.culture != null);

    }

    @Override
    public int hashCode() {
        return lcid;
    }

    @Override
    public String toString() {
        return "TextInfo - " + lcid;
    }

    public char toLowerChar(char ch) {
        // Code points below 64, and 97 to 127, can't be uppercase ASCII and return unchanged; 64
        // and 91 to 96 fall through to the later lookups.
        if (ch < 64 || 96 < ch && ch < 128) {
            return ch;
        }
        // ASCII A to Z become lowercase by adding 32, e.g. 'B' 66 becomes 'b' 98; with turkishI
        // set, 'I' skips this and reaches the table, where it maps to ı.
        if ('A' <= ch && ch <= 'Z' && (!turkishI || ch != 73 /*I*/)) {
            return (char) (ch + 32);
        }

        // A null or invariant culture goes straight to CharUnicodeInfo and skips the special cases
        // below.
        if (culture == null || culture.getLcid() == 127) {// invariant culture
            return CharUnicodeInfo.toLower(ch);
        }

        switch (ch) {
            case 73 /*I*/:
                if (turkishI)
                    return 305 /*ı*/;
                break;

            case 304 /*İ*/:
                return 'i';

            case 0x01c5:
                return (char) 0x01c6;

            case 0x01c8:
                return (char) 0x01c9;

            case 0x01cb:
                return (char) 0x01cc;

            case 0x01f2:
                return (char) 0x01f3;

            case 0x3d2:
                return (char) 0x3c5;
            case 0x3d3:
                return (char) 0x3cd;
            case 0x3d4:
                return (char) 0x3cb;
        }

        return CharUnicodeInfo.toLower(ch);
    }

    /**
     * Maps each UTF-16 char on its own through toLowerChar, so the result has the same length as
     * str.
     */
    public String toLowerString(String str) {
        StringBuilder result = new StringBuilder();
        char[] charArray = str.toCharArray();
        for (char value : charArray) {
            result.append(toLowerChar(value));
        }
        return result.toString();
    }

    public char toUpperChar(char ch) {
        // Everything below 96, uppercase ASCII included, returns unchanged; 96 itself and code
        // points above 'z' go on to the later checks.
        if (ch < 96)
            return ch;

        // 'a' to 'z' become uppercase by subtracting 32, e.g. 'q' 113 becomes 'Q' 81; with
        // turkishI set, 'i' goes on to the table and becomes İ.
        if ('a' <= ch && ch <= 'z' && (!turkishI || ch != 105 /*i*/))
            return (char) (ch - 32);

        // A null or invariant culture goes straight to CharUnicodeInfo and skips the special cases
        // below.
        if (culture == null || culture.getLcid() == 127) {// invariant culture
            return CharUnicodeInfo.toUpper(ch);
        }

        switch (ch) {
            case 105 /*i*/:
                if (turkishI)
                    return 304; /*İ*/
                break;

            case 305 /*ı*/:
                return 'I';

            case 0x01c5:
                return (char) 0x01c4;

            case 0x01c8:
                return (char) 0x01c7;

            case 0x01cb:
                return (char) 0x01ca;

            case 0x01f2:
                return (char) 0x01f1;

            case 0x390:
                return (char) 0x3aa;

            case 0x3b0:
                return (char) 0x3ab;

            case 0x3d0:
                return (char) 0x0392;
            case 0x3d1:
                return (char) 0x0398;
            case 0x3f0:
                return (char) 0x039a;
            case 0x3f1:
                return (char) 0x03a1;

            case 0x3d5:
                return (char) 0x03a6;
            case 0x3d6:
                return (char) 0x03a0;
        }

        return CharUnicodeInfo.toUpper(ch);
    }

    @Override
    public Object clone() {
        return new TextInfo(this);
    }


    /**
     * Holds four int bounds and one char; getCharText reads the char to build the separator text.
     */
    public static class Casing {

        private int lowerStart;
        private int lowerEnd;
        private int upperStart;
        private int upperEnd;

        private char character;

        public Casing(int lowerStart, int lowerEnd, int upperStart, int upperEnd, char character) {
            this.lowerStart = lowerStart;
            this.lowerEnd = lowerEnd;
            this.upperStart = upperStart;
            this.upperEnd = upperEnd;
            this.character = character;
        }
    }
}
