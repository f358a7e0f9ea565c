/*
 * Holds one saved copy of a device context's drawing settings: the transform, the current path,
 * the text state and colours, the mode and alignment numbers, the selected font, brush and pen,
 * and a stroked path node. It is only a set of fields with a getter and setter each and no logic
 * of its own. Each field keeps its Java default (null or 0) until its setter runs, so a restore
 * that reads an unset field gets null or 0.
 */
package com.belvovio.watermark.internal.util;

/** A snapshot of a device context's state (EMR_SAVEDC), taken back by EMR_RESTOREDC. */
final class DeviceContextState {
    /**
     * Set through setTransform but read back through getTransformState; the two differently named
     * methods form one pair.
     */
    private Matrix transform;
    private java.awt.geom.GeneralPath pathData;
    private TextState textState;
    private Color2 textColor;
    /**
     * Kept as one long, stored and returned unchanged; this class never splits it into parts.
     */
    private long viewportOrigin;
    private int polyFill;
    private int drawMode;
    private int spacing;
    private int alignFlags;
    private Color2 backColor;
    private int fillMode;
    /**
     * The font, brush and pen fields hold the very objects passed to their setters, with no copy
     * made here, so the snapshot refers to the same objects the caller keeps.
     */
    private FontObject font;
    private BrushObject brush;
    private FontInfo fontInfo;
    private PenObject pen;
    private StrokedPathNode stroke;

    void setTransform(Matrix value) {
        transform = value;
    }

    Matrix getTransformState() {
        return transform;
    }

    void setPathData(java.awt.geom.GeneralPath value) {
        pathData = value;
    }

    java.awt.geom.GeneralPath getPathData() {
        return pathData;
    }

    void setTextState(TextState value) {
        textState = value;
    }

    TextState getTextState() {
        return textState;
    }

    void setTextColor(Color2 value) {
        textColor = value;
    }

    Color2 getTextColor() {
        return textColor;
    }

    void setViewportOrigin(long value) {
        viewportOrigin = value;
    }

    long getViewportOrigin() {
        return viewportOrigin;
    }

    void setPolyFill(int value) {
        polyFill = value;
    }

    int getPolyFill() {
        return polyFill;
    }

    void setDrawMode(int value) {
        drawMode = value;
    }

    int getDrawMode() {
        return drawMode;
    }

    void setSpacing(int value) {
        spacing = value;
    }

    int getSpacing() {
        return spacing;
    }

    void setAlignFlags(int value) {
        alignFlags = value;
    }

    int getAlignFlags() {
        return alignFlags;
    }

    void setBackColor(Color2 value) {
        backColor = value;
    }

    Color2 getBackColor() {
        return backColor;
    }

    void setFillMode(int value) {
        fillMode = value;
    }

    int getFillMode() {
        return fillMode;
    }

    void setFont(FontObject value) {
        font = value;
    }

    FontObject getFont() {
        return font;
    }

    void setBrush(BrushObject value) {
        brush = value;
    }

    BrushObject getBrush() {
        return brush;
    }

    void setFontInfo(FontInfo value) {
        fontInfo = value;
    }

    FontInfo getFontInfo() {
        return fontInfo;
    }

    void setPen(PenObject value) {
        pen = value;
    }

    PenObject getPen() {
        return pen;
    }

    void setStroke(StrokedPathNode value) {
        stroke = value;
    }

    StrokedPathNode getStroke() {
        return stroke;
    }
}
