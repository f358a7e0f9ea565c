package com.belvovio.watermark.internal.diagram.connector;

/**
 * The Foreign Image Info section of a shape (MS-VSDX): where the picture of a foreign object
 * sits in the shape, ImgOffsetX, ImgOffsetY, ImgWidth and ImgHeight in inches (unset until
 * given), and the section's Del flag (2 where deleted).
 */
class Foreign {
    private final Shape owner;
    private int del;
    private final StringEncoder imgOffsetX = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder imgOffsetY = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder imgWidth = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder imgHeight = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);

    /**
     * The section of the shape (null for one that stands on its own).
     */
    Foreign(Shape owner) {
        this.owner = owner;
    }

    int getDel() {
        return del;
    }

    void setDel(int value) {
        del = value;
    }

    /** ImgOffsetX. */
    StringEncoder azn() {
        return imgOffsetX;
    }

    /** ImgOffsetY. */
    StringEncoder azo() {
        return imgOffsetY;
    }

    /** ImgWidth. */
    StringEncoder azp() {
        return imgWidth;
    }

    /** ImgHeight. */
    StringEncoder azq() {
        return imgHeight;
    }
}
