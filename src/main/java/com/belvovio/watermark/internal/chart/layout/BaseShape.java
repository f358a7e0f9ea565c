package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TextBody;

/**
 * A graphic frame (ECMA-376 PresentationML p:graphicFrame): a shape whose content is a chart, a
 * table or a diagram, held in the data the frame is made with. It has no text body and no shape
 * style of its own; each kind draws and lays out its content in its own steps.
 */
abstract class BaseShape extends DrawingObject {

    /**
     * The shape style the frame's content keeps (p:style; a chart's chart area style).
     */
    ShapeStyle shapeStyle;

    BaseShape(CellCollection parent, ShapeContainer data) {
        super(parent, data);
    }

    /**
     * The data the frame was made with (the table's data).
     */
    Object getParentData() {
        return getOwnerCollection();
    }

    /**
     * The data the frame was made with, as the holder of its values.
     */
    Object getDataHolder() {
        return getParentData();
    }

    /**
     * The data the frame was made with (the diagram's context).
     */
    Object getContent() {
        return getOwnerCollection();
    }

    /**
     * The data the frame was made with (the chart's model).
     */
    Object getChartModel() {
        return getOwnerCollection();
    }

    /**
     * The data the frame was made with (the diagram's context, as its container).
     */
    ShapeContainer getContainer() {
        return getOwnerCollection();
    }

    /**
     * The frame's own transform (its p:xfrm, unset values NaN).
     */
    ShapeBounds2 getShapeFrame() {
        return getTransform();
    }

    /**
     * The box the content is drawn in: the frame's placement as drawn (see getBounds).
     */
    ShapeBounds getDrawingArea() {
        return getBounds();
    }

    /**
     * Places the frame (its p:xfrm).
     */
    void setParent(ShapeBounds2 value) {
        setBounds(value);
    }

    /**
     * Scales the frame's content: widths by x, heights by y, the rest by minRatio.
     */
    void scale(float x, float y, float minRatio) {
        scaleContent(x, y, minRatio);
    }

    /**
     * Lays the content out again; a frame whose content keeps no layout does nothing.
     */
    void updateLayout() {
    }

    @Override
    void renderShape(BaseRenderer renderer, LineEffect effect) {
        render(renderer, effect);
    }

    /**
     * Draws the content (the chart's and the diagram's step).
     */
    void render(BaseRenderer renderer, LineEffect effect) {
        paint(renderer, effect);
    }

    /**
     * Draws the content (the table's step).
     */
    void paint(BaseRenderer renderer, LineEffect effect) {
    }

    @Override
    LineFormatSource getStyleContext() {
        return lineFormat.getFormatLink();
    }

    @Override
    TextBody getTextBody() {
        return null;
    }

    @Override
    IEffectStyle getEffectStyle() {
        return null;
    }
}
