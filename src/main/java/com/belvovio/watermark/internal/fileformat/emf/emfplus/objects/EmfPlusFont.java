/*
 * Holds one decoded EMF+ font as a plain mutable bean; each getter returns what its setter stored,
 * with no validation.
 */
package com.belvovio.watermark.internal.fileformat.emf.emfplus.objects;

/**
 * A font object (MS-EMFPLUS 2.2.1.3 EmfPlusFont): size, unit, style and family name.
 */
public class EmfPlusFont extends EmfPlusObject {
    private int version;
    /**
     * Size in the unit held by sizeUnit, so the same number can mean points, pixels or another
     * unit; convert it with sizeUnit before comparing sizes.
     */
    private float emSize;
    private int sizeUnit;
    /**
     * Style bits kept packed as read; test single bits rather than comparing the whole value.
     */
    private int fontStyleFlags;
    /**
     * Stored as given and null until set; no trimming or length check is done here.
     */
    private String familyName;

    public int getVersion() {
        return this.version;
    }

    public void setVersion(int value) {
        this.version = value;
    }

    public float getEmSize() {
        return this.emSize;
    }

    public void setEmSize(float value) {
        this.emSize = value;
    }

    public int getSizeUnit() {
        return this.sizeUnit;
    }

    public void setSizeUnit(int value) {
        this.sizeUnit = value;
    }

    public int getFontStyleFlags() {
        return this.fontStyleFlags;
    }

    public void setFontStyleFlags(int value) {
        this.fontStyleFlags = value;
    }

    public String getFamilyName() {
        return this.familyName;
    }

    public void setFamilyName(String value) {
        this.familyName = value;
    }
}
