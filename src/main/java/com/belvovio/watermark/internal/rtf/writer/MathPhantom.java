/*
 * Stores the five display switches of a phantom object as plain booleans: the setters keep values
 * as given and the getters return them unchanged. Type 22 makes MathNode write the object as
 * m:phant.
 */
package com.belvovio.watermark.internal.rtf.writer;

/**
 * A phantom (ECMA-376 Office Math phant; RTF \mphant).
 */
final class MathPhantom extends MathObject {
    /**
     * All five flags start false until a reader sets them.
     */
    private boolean show;
    private boolean zeroWidth;
    private boolean zeroAscent;
    private boolean zeroDescent;
    private boolean transparent;

    /**
     * 22 is the index of m:phant in MathNode's tag table, so changing it changes the element
     * written.
     */
    @Override
    int getMathObjectType() {
        return 22;
    }

    /**
     * show.
     */
    void setShow(boolean value) {
        show = value;
    }

    /**
     * zeroWid.
     */
    void setZeroWidth(boolean value) {
        zeroWidth = value;
    }

    /**
     * zeroAsc.
     */
    void setZeroAscent(boolean value) {
        zeroAscent = value;
    }

    /**
     * zeroDesc.
     */
    void setZeroDescent(boolean value) {
        zeroDescent = value;
    }

    /**
     * transp.
     */
    void setTransparent(boolean value) {
        transparent = value;
    }

    /** The values as read, for the DOCX writer (m:...Pr). */
    boolean isShow() {
        return show;
    }

    boolean isZeroWidth() {
        return zeroWidth;
    }

    boolean isZeroAscent() {
        return zeroAscent;
    }

    boolean isZeroDescent() {
        return zeroDescent;
    }

    boolean isTransparent() {
        return transparent;
    }
}
