/*
 * Holds the document-wide Office Math settings as plain fields. Every field except mathFont,
 * wrapIndent and wrapRight can be set under two names, the ECMA-376 short name and a longer
 * RTF-style one, and both write the same field, so the later call wins. The only getter,
 * getDefaultRunProperties, turns mathFont into run properties, and deepClone gives an independent
 * copy.
 */
package com.belvovio.watermark.internal.rtf.writer;

public class MathProperties implements Cloneable {
    /**
     * Fields start at 0, false or null until a reader sets them; the int fields take any value,
     * with no range check.
     */
    private int brkBin;
    private int brkBinSub;
    private int defJc;
    private boolean dispDef;
    private int intLim;
    private int interSp;
    private int intraSp;
    private int lMargin;
    private String mathFont;
    private int naryLim;
    private int postSp;
    private int preSp;
    private int rMargin;
    private boolean smallFrac;
    private int wrapIndent;
    private boolean wrapRight;

    /**
     * setBreakBinary writes this same field, so whichever of the two runs later decides the value.
     */
    public void setBrkBin(int value) {
        this.brkBin = value;
    }

    public void setBrkBinSub(int value) {
        this.brkBinSub = value;
    }

    public void setDefJc(int value) {
        this.defJc = value;
    }

    public void setDispDef(boolean value) {
        this.dispDef = value;
    }

    public void setIntLim(int value) {
        this.intLim = value;
    }

    public void setInterSp(int value) {
        this.interSp = value;
    }

    public void setIntraSp(int value) {
        this.intraSp = value;
    }

    public void setLMargin(int value) {
        this.lMargin = value;
    }

    /**
     * Null, the starting value, makes getDefaultRunProperties leave the font name unset.
     */
    public void setMathFont(String value) {
        this.mathFont = value;
    }

    /**
     * The run properties that math text takes by default: the document's math font (ECMA-376
     * mathFont) in all four font slots; none when no math font is set.
     */
    public CharacterProperties getDefaultRunProperties() {
        // A new object on each call, so a caller may change it without affecting later calls.
        CharacterProperties properties = new CharacterProperties();
        if (mathFont != null) {
            properties.setName(mathFont);
        }
        return properties;
    }

    public void setNaryLim(int value) {
        this.naryLim = value;
    }

    public void setPostSp(int value) {
        this.postSp = value;
    }

    public void setPreSp(int value) {
        this.preSp = value;
    }

    public void setRMargin(int value) {
        this.rMargin = value;
    }

    public void setSmallFrac(boolean value) {
        this.smallFrac = value;
    }

    /**
     * wrapIndent, wrapRight and mathFont have no second, RTF-style setter.
     */
    public void setWrapIndent(int value) {
        this.wrapIndent = value;
    }

    public void setWrapRight(boolean value) {
        this.wrapRight = value;
    }

    // The same properties under the names of the RTF math control words (\mbrkBin ... \msmallFrac).
    public void setBreakBinary(int value) {
        this.brkBin = value;
    }

    public void setBreakBinarySubtraction(int value) {
        this.brkBinSub = value;
    }

    public void setDefaultJustification(int value) {
        this.defJc = value;
    }

    public void setDisplayDefaults(boolean value) {
        this.dispDef = value;
    }

    public void setIntegralLimitLocation(int value) {
        this.intLim = value;
    }

    public void setInterEquationSpacing(int value) {
        this.interSp = value;
    }

    public void setIntraEquationSpacing(int value) {
        this.intraSp = value;
    }

    public void setLeftMargin(int value) {
        this.lMargin = value;
    }

    public void setNaryLimitLocation(int value) {
        this.naryLim = value;
    }

    public void setPostParagraphSpacing(int value) {
        this.postSp = value;
    }

    public void setPreParagraphSpacing(int value) {
        this.preSp = value;
    }

    public void setRightMargin(int value) {
        this.rMargin = value;
    }

    public void setSmallFraction(boolean value) {
        this.smallFrac = value;
    }

    MathProperties deepClone() {
        try {
            // Object.clone copies each field; all are primitives or an immutable String, so the
            // copy shares nothing that can change.
            return (MathProperties) this.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable, since the class implements Cloneable; it is wrapped unchecked so
            // deepClone declares no exception.
            throw new IllegalStateException(e);
        }
    }
}
