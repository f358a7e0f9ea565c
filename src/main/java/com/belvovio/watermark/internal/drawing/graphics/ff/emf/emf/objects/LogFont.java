/*
 * Holds the attributes of a logical font: size, angles, weight, style flags, character set,
 * precision and quality bytes, an extra byte pair and a face name. Most members are plain
 * accessors. setHeight substitutes a default for zero, and copyFontExtra fills the existing pair
 * in place. copy returns an instance of this same class.
 */
package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects;

import com.belvovio.watermark.internal.drawing.graphics.ff.emf.EmfObject;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.PackedBytePair;
import com.belvovio.watermark.internal.system.ErrorCodes;

public class LogFont extends ObjectList {
    private int height;
    private int width;
    private int escapement;
    private int orientation;
    private int weight;
    private byte italic;
    private byte underline;
    private byte strikeout;
    private byte charSet;
    private byte outPrecision;
    private byte clipPrecision;
    private byte quality;
    /**
     * Created eagerly so getFontExtra never returns null; copyFontExtra writes into this object
     * instead of swapping it for another.
     */
    private PackedBytePair fontExtra = new PackedBytePair();
    /**
     * Starts at a shared default text rather than null, so a font whose name is never set still
     * has a face name; setFacename itself accepts any value, null included.
     */
    private String faceName = ErrorCodes.DEFAULT_TEXT;

    public int getHeight() {
        return height;
    }

    /**
     * Zero is replaced with 12 and any other value is kept, negatives included: setHeight(0)
     * stores 12, while setHeight(-16) stores -16.
     */
    public void setHeight(int value) {
        if (value != 0) {
            height = value;
        } else {
            height = 12;
        }
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
    }

    public int getEscapement() {
        return escapement;
    }

    public void setEscapement(int value) {
        escapement = value;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int value) {
        orientation = value;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int value) {
        weight = value;
    }

    public byte getItalic() {
        return italic;
    }

    public void setItalic(byte value) {
        italic = value;
    }

    public byte getUnderline() {
        return underline;
    }

    public void setUnderline(byte value) {
        underline = value;
    }

    public byte getStrikeout() {
        return strikeout;
    }

    public void setStrikeout(byte value) {
        strikeout = value;
    }

    public byte getCharSet() {
        return charSet;
    }

    public void setCharSet(byte value) {
        charSet = value;
    }

    public byte getOutPrecision() {
        return outPrecision;
    }

    public void setOutPrecision(byte value) {
        outPrecision = value;
    }

    public byte getClipPrecision() {
        return clipPrecision;
    }

    public void setClipPrecision(byte value) {
        clipPrecision = value;
    }

    public byte getQuality() {
        return quality;
    }

    public void setQuality(byte value) {
        quality = value;
    }

    public PackedBytePair getFontExtra() {
        return fontExtra;
    }

    public void copyFontExtra(PackedBytePair pair) {
        pair.copyTo(fontExtra);
    }

    public String getFacename() {
        return faceName;
    }

    public void setFacename(String faceName) {
        this.faceName = faceName;
    }

    /**
     * The cast needs the inherited copy to yield a LogFont, otherwise ClassCastException; the
     * extra byte pair and face name get no separate handling here.
     */
    @Override
    public EmfObject copy() {
        return (LogFont) super.copy();
    }
}
