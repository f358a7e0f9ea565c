package com.belvovio.watermark.internal.fileformat.emf.emfplus.objects;

/**
 * An image attributes object (MS-EMFPLUS 2.2.1.5 EmfPlusImageAttributes): the wrap mode, the
 * clamp colour and whether the clamp is by object.
 */
public class EmfPlusImageAttributes extends EmfPlusObject {
    private int version;
    private int wrapMode;
    private int clampColor;
    private int objectClamp;

    public int getVersion() {
        return this.version;
    }

    public void setVersion(int value) {
        this.version = value;
    }

    public int getWrapMode() {
        return this.wrapMode;
    }

    public void setWrapMode(int value) {
        this.wrapMode = value;
    }

    public int getClampColor() {
        return this.clampColor;
    }

    public void setClampColor(int value) {
        this.clampColor = value;
    }

    public int getObjectClamp() {
        return this.objectClamp;
    }

    public void setObjectClamp(int value) {
        this.objectClamp = value;
    }
}
