package com.belvovio.watermark.internal.chart.layout;

/**
 * The shape drawn for a SmartArt layout node: an auto shape of the diagram's frame, with the text
 * frame that shows the node's text, whose type, adjustments, turn and text the node's layout sets.
 */
class ShapeContext2 extends AutofitShape {
    private final ShapeNode node;
    private final DiagramShapeFormat format = new DiagramShapeFormat();

    ShapeContext2(ShapeLayout frame, ShapeNode node) {
        super(frame);
        this.node = node;
    }

    /** The node's index and the text transform (dsp:txXfrm) the drawing part writes with the shape. */
    DiagramShapeFormat getFormat() {
        return format;
    }

    /** The node's laid-out box this shape is drawn for. */
    ShapeNode getNode() {
        return node;
    }

    /** The text frame of the shape, which the text algorithm fills with the node's paragraphs. */
    ParagraphListener getSection() {
        return getTextBody2();
    }

    /** Gives the shape its text frame. */
    void addListener(ParagraphListener textFrame) {
        setTextBody(textFrame);
    }

    /** The text frame of the shape (= {@link #getSection()}), whose text tells whether it shows any. */
    ParagraphListener getTextElement() {
        return getTextBody2();
    }

    /** The adjustments of the shape's geometry (= getAdjustments()), as the connector paths set them. */
    AdjustmentCollection getAdjustValues() {
        return getAdjustments();
    }

    /**
     * Gives the shape the preset type (= setShapeType; ST_ShapeType in the schema's order from 1,
     * as the layout definition's dgm:shape and the data point name it).
     */
    void applyShapeType(int type) {
        setShapeType(type);
    }

    /** Turns the shape by the angle in degrees (= setRotation). */
    void setRotationAngle(double angle) {
        setRotation((float) angle);
    }
}
