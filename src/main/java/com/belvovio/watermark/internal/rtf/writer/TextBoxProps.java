package com.belvovio.watermark.internal.rtf.writer;

/**
 * The text box properties of a shape, read from and written to its drawing properties (MS-ODRAW
 * 2.3.21 Text: dxTextLeft 129, dyTextTop 130, dxTextRight 131, dyTextBottom 132 in EMUs,
 * WrapText 133, txflTextFlow 136 and the Text Boolean Properties 191).
 */
public class TextBoxProps {
    private static final double EMUS_PER_POINT = 12700.0;
    /** fFitShapeToText and its fUsefFitShapeToText bit in the Text Boolean Properties. */
    private static final int FIT_SHAPE_TO_TEXT = 0x2;
    private static final int USE_FIT_SHAPE_TO_TEXT = 0x20000;

    private final ShapeElement shape;

    TextBoxProps(ShapeElement shape) {
        this.shape = shape;
    }

    private int getInt(int key, int defaultValue) {
        Object value = shape.getDirectShapeAttr(key);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    /**
     * The internal margins, in points; 7.2 points (0.1 inch) left and right and 3.6 points top and
     * bottom where the shape sets none.
     */
    public double getInternalMarginLeft() {
        return getInt(129, 91440) / EMUS_PER_POINT;
    }

    public void setInternalMarginLeft(double value) {
        shape.setShapeAttr(129, (int) Math.round(value * EMUS_PER_POINT));
    }

    public double getInternalMarginTop() {
        return getInt(130, 45720) / EMUS_PER_POINT;
    }

    public void setInternalMarginTop(double value) {
        shape.setShapeAttr(130, (int) Math.round(value * EMUS_PER_POINT));
    }

    public double getInternalMarginRight() {
        return getInt(131, 91440) / EMUS_PER_POINT;
    }

    public void setInternalMarginRight(double value) {
        shape.setShapeAttr(131, (int) Math.round(value * EMUS_PER_POINT));
    }

    public double getInternalMarginBottom() {
        return getInt(132, 45720) / EMUS_PER_POINT;
    }

    public void setInternalMarginBottom(double value) {
        shape.setShapeAttr(132, (int) Math.round(value * EMUS_PER_POINT));
    }

    /**
     * How the text wraps in the box (MS-ODRAW MSOWRAPMODE: 0 square, 1 by points, 2 none, ...);
     * square by default.
     */
    public int getTextBoxWrapMode() {
        return getInt(133, 0);
    }

    public void setTextBoxWrapMode(int value) {
        shape.setShapeAttr(133, value);
    }

    /**
     * How the text flows (MS-ODRAW MSOTXFL); horizontal (0) by default.
     */
    public int getLayoutFlow() {
        return getInt(136, 0);
    }

    public void setLayoutFlow(int value) {
        shape.setShapeAttr(136, value);
    }

    /**
     * The Text Boolean Properties as they are stored.
     */
    public int getTextFrameFlags() {
        return getInt(191, 0);
    }

    public void setTextFrameFlags(int value) {
        shape.setShapeAttr(191, value);
    }

    /**
     * Whether the shape grows to fit its text: set where the flag is set and marked as used.
     */
    public boolean getFitShapeToText() {
        int flags = getTextFrameFlags();
        return (flags & USE_FIT_SHAPE_TO_TEXT) != 0 && (flags & FIT_SHAPE_TO_TEXT) != 0;
    }

    public void setFitShapeToText(boolean value) {
        int flags = getTextFrameFlags() | USE_FIT_SHAPE_TO_TEXT;
        setTextFrameFlags(value ? flags | FIT_SHAPE_TO_TEXT : flags & ~FIT_SHAPE_TO_TEXT);
    }
}
