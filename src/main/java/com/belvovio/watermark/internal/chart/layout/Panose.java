/*
 * Holds a family-type byte, 1 by default, which FontDataConverter fills from a record's charset,
 * and an optional PANOSE array.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.ArgumentException;

class Panose extends GlyphTableBase {

    private byte familyType = (byte) 1;
    private byte[] panose = null;

    public final byte getFamilyType() {
        return familyType;
    }

    public final void setFamilyType(byte value) {
        familyType = value;
    }

    public final byte[] getPanose() {
        return panose;
    }

    /**
     * Accepts null, an empty array or exactly ten bytes. Any other length throws ArgumentException
     * and keeps the old value.
     */
    public final void setPanose(byte[] value) {
        if ((value != null) &&
                ((value.length != 0) &&
                        (value.length != 10)))
            throw new ArgumentException("PANOSE array must be length of 0 or 10.");
        panose = value;
    }

    public Panose() {
    }

    /**
     * Shares the source's array reference rather than copying it, so element changes show in both
     * objects.
     */
    public Panose(Panose panose) {
        familyType = panose.familyType;
        this.panose = panose.panose;
    }
}
