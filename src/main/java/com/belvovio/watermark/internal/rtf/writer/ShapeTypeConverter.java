package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * The line settings of a DrawingML shape, read from and written to the outline of its shape
 * properties (see ShapeOutline, whose numbering is the one LineFormat takes); a shape whose
 * properties give no outline shows the DrawingML defaults.
 */
final class ShapeTypeConverter extends LineFormatProvider {
    private final DmlShape dmlShape;
    private final LineSource lineSource = new LineSource();
    private ShapeOutline outline;

    ShapeTypeConverter(DmlShape dmlShape) {
        this.dmlShape = dmlShape;
    }

    LineSource getLineSource() {
        return lineSource;
    }

    /**
     * Takes the outline of the model's shape properties as the line to read and write (the
     * properties made on first use where the model has none).
     */
    void applyShapeProperties(ShapeBase shape) {
        ShapeStyle properties = dmlShape.getShapeProperties();
        if (properties == null) {
            properties = new ShapeStyle();
            dmlShape.setShapeProperties(properties);
        }
        outline = properties.getLine();
    }

    private ShapeOutline getOutline() {
        if (outline == null) {
            applyShapeProperties(lineSource.getShape());
        }
        return outline;
    }

    /**
     * A line is drawn unless its fill is none (3).
     */
    @Override
    boolean getOn() {
        return getOutline().getFillType() != 3;
    }

    @Override
    void setOn(boolean value) {
        getOutline().setFill(value ? new FillBase() : new NoLineFill());
    }

    @Override
    double getWeight() {
        return getOutline().getWidth() / 12700.0;
    }

    @Override
    void setWeight(double value) {
        getOutline().setWidth((int) Math.round(value * 12700.0));
    }

    @Override
    Color2 getNativeColor() {
        return getOutline().getColor();
    }

    @Override
    void setNativeColor(Color2 value) {
        getOutline().setColor(value);
    }

    @Override
    Color2 getNativeFillColor() {
        return getOutline().getColor();
    }

    @Override
    int getDashStyle() {
        return getOutline().getDashStyle();
    }

    @Override
    void setDashStyle(int value) {
        getOutline().setDashStyle(value);
    }

    @Override
    int getJoinStyle() {
        return getOutline().getJoinStyle();
    }

    @Override
    int getEndCap() {
        return getOutline().getEndCap();
    }

    @Override
    int getLineStyle() {
        return getOutline().getCompoundType();
    }

    @Override
    void setLineStyle(int value) {
        getOutline().setCompoundType(value);
    }

    @Override
    int getStartArrowType() {
        return getOutline().getHeadType();
    }

    @Override
    int getEndArrowType() {
        return getOutline().getTailType();
    }

    @Override
    int getStartArrowWidth() {
        return getOutline().getHeadWidth();
    }

    @Override
    int getStartArrowLength() {
        return getOutline().getHeadLength();
    }

    @Override
    int getEndArrowWidth() {
        return getOutline().getTailWidth();
    }

    @Override
    int getEndArrowLength() {
        return getOutline().getTailLength();
    }

    @Override
    double getOpacity() {
        return getOutline().getOpacity();
    }

    @Override
    void setOpacity(double value) {
        getOutline().setOpacity(value);
    }

    /**
     * The picture of a picture-filled line; null for any other.
     */
    @Override
    byte[] getImageBytes() throws Exception {
        Fill fill = getOutline().getFill();
        return fill instanceof BlipFill ? ((BlipFill) fill).getImageBytes() : null;
    }

    @Override
    int getCompoundType() {
        return getOutline().getCompoundType();
    }

    /**
     * The fill of a line that is not drawn (ECMA-376 part 1, 20.1.8.44 noFill).
     */
    private static final class NoLineFill extends Fill {
        @Override
        int getFillType() {
            return 3;
        }
    }
}
