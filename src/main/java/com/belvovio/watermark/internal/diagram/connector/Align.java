package com.belvovio.watermark.internal.diagram.connector;

/**
 * A shape's Alignment cells (MS-VSDX Align): the guide or position each edge or centre line
 * of the shape is glued to.
 */
class Align {
    private final StringEncoder alignLeft = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder alignCenter = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder alignRight = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder alignTop = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder alignMiddle = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder alignBottom = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);

    /** AlignLeft. */
    StringEncoder getAlignLeft() {
        return alignLeft;
    }

    /** AlignCenter. */
    StringEncoder getAlignCenter() {
        return alignCenter;
    }

    /** AlignRight. */
    StringEncoder getAlignRight() {
        return alignRight;
    }

    /** AlignTop. */
    StringEncoder getAlignTop() {
        return alignTop;
    }

    /** AlignMiddle. */
    StringEncoder getAlignMiddle() {
        return alignMiddle;
    }

    /** AlignBottom. */
    StringEncoder getAlignBottom() {
        return alignBottom;
    }
}
