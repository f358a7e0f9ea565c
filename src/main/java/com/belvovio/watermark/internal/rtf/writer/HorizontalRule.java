package com.belvovio.watermark.internal.rtf.writer;

/**
 * How a shape stands for a horizontal rule (VML o:hr, o:hrnoshade, o:hrpct, o:hralign; MS-ODRAW
 * fHorizRule, fNoshadeHR, pctHR, alignHR). Made for a shape, it reads and writes the shape's
 * properties as the VML reader keeps them: 948 on, 947 no shade, 915 the width in tenths of a
 * percent of the page width, 916 the alignment (0 left, 1 centre, 2 right); made without one, it
 * keeps the values itself.
 */
public class HorizontalRule {
    private final ShapeElement shape;
    private boolean noShade;
    private boolean on;
    private double widthPercent;

    public HorizontalRule() {
        this(null);
    }

    HorizontalRule(ShapeElement shape) {
        this.shape = shape;
    }

    public void setNoShade(boolean value) {
        if (shape != null) {
            shape.setShapeAttr(947, value);
        } else {
            this.noShade = value;
        }
    }

    public void setOn(boolean value) {
        if (shape != null) {
            shape.setShapeAttr(948, value);
        } else {
            this.on = value;
        }
    }

    /**
     * The width in percent of the page width.
     */
    public void setWidthPercent(double value) {
        if (shape != null) {
            shape.setShapeAttr(915, (int) Math.round(value * 10));
        } else {
            this.widthPercent = value;
        }
    }

    public boolean getOn() {
        return shape != null ? Boolean.TRUE.equals(shape.getDirectShapeAttr(948)) : on;
    }

    public boolean getNoShade() {
        return shape != null ? Boolean.TRUE.equals(shape.getDirectShapeAttr(947)) : noShade;
    }

    /**
     * The width in percent of the page width; 0 where none is given.
     */
    public double getWidthPercent() {
        if (shape == null) {
            return widthPercent;
        }
        Object value = shape.getDirectShapeAttr(915);
        return value instanceof Number ? ((Number) value).doubleValue() / 10 : 0;
    }

    /**
     * 0 left, 1 centre, 2 right.
     */
    public int getAlignment() {
        Object value = shape == null ? null : shape.getDirectShapeAttr(916);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /** Sets the alignment (916: 0 left, 1 centre, 2 right) on the shape it is made for. */
    public void setAlignment(int value) {
        if (shape != null) {
            shape.setShapeAttr(916, value);
        }
    }
}
