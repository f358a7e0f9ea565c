package com.belvovio.watermark.internal.cells;

/**
 * The fill of a chart element (MS-XLS 2.4.3 AreaFormat): its foreground and background colours,
 * pattern and flags. A new fill is solid, white on black, and automatic.
 */
class FillRecord implements FillStyle {
    private final LineFormatOwner owner;
    int foreColor = 0xFFFFFF;
    int backColor;
    /**
     * fls: 0 none, 1 solid, 2 to 18 the fill patterns.
     */
    int pattern = 1;
    /**
     * fAuto (bit 0), fInvertNeg (bit 1).
     */
    int flags = 1;

    FillRecord(LineFormatOwner owner) {
        this.owner = owner;
    }

    boolean isEqualTo(FillRecord other) {
        return this.foreColor == other.foreColor && this.backColor == other.backColor
                && this.pattern == other.pattern && this.flags == other.flags;
    }
}
