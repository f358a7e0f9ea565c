package com.belvovio.watermark.internal.cells;

/**
 * A colour of a worksheet record (MS-XLSB 2.5.52 Color): automatic, or a colour of a kind
 * (2 an RGB value 0xRRGGBB, 3 an index of the palette, 4 a theme colour index) with its tint
 * (-1 darkest to 1 lightest).
 */
class ColorValue {
    private boolean automatic;
    private int type;
    private int value;
    private double tint;

    ColorValue(boolean automatic) {
        this.automatic = automatic;
    }

    boolean isAutomatic() {
        return automatic;
    }

    void setAutomatic(boolean value) {
        this.automatic = value;
    }

    int getType() {
        return type;
    }

    int getValue() {
        return value;
    }

    double getTint() {
        return tint;
    }

    void setTint(double value) {
        this.tint = value;
    }

    /**
     * Sets the colour of that kind; the colour is no longer automatic.
     */
    void setColor(int type, int value) {
        this.type = type;
        this.value = value;
        this.automatic = false;
    }

    void copyFrom(ColorValue other) {
        this.automatic = other.automatic;
        this.type = other.type;
        this.value = other.value;
        this.tint = other.tint;
    }
}
