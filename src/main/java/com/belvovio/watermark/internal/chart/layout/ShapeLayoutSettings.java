/*
 * Holds mutable settings for a shape layout: a kind byte, an index, primary and secondary edge
 * formats, spacing, margin, depth, an effect object and a style. Fields are set and read directly
 * with no validation, and the two lists are created once and returned by reference, so callers
 * fill them in place.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Edge;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ShapeChild;

class ShapeLayoutSettings extends GlyphTableBase {
    private byte kind;

    public final byte getKind() {
        return kind;
    }

    public final void setKind(byte value) {
        kind = value;
    }

    private int index;

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int value) {
        index = value;
    }

    private Edge primaryFormat;

    public final Edge getPrimaryFormat() {
        return primaryFormat;
    }

    public final void setPrimaryFormat(Edge value) {
        primaryFormat = value;
    }

    /**
     * Created empty with the object and never replaced; with no setter, additions go through the
     * returned list.
     */
    private ResizableList<ShapeBase> entries = new ResizableList<ShapeBase>();

    public final ResizableList<ShapeBase> getEntries() {
        return entries;
    }

    /**
     * Horizontal and vertical spacing and the margin are plain floats that default to 0.
     */
    private float horizontalSpacing;

    public final float getHorizontalSpacing() {
        return horizontalSpacing;
    }

    public final void setHorizontalSpacing(float value) {
        horizontalSpacing = value;
    }

    private float verticalSpacing;

    public final float getVerticalSpacing() {
        return verticalSpacing;
    }

    public final void setVerticalSpacing(float value) {
        verticalSpacing = value;
    }

    private float margin;

    public final float getMargin() {
        return margin;
    }

    public final void setMargin(float value) {
        margin = value;
    }

    private Edge secondaryFormat;

    public final void setSecondaryFormat(Edge value) {
        secondaryFormat = value;
    }

    private DrawingObject effect;

    public final DrawingObject getEffect() {
        return effect;
    }

    public final void setEffect(DrawingObject value) {
        effect = value;
    }

    private int depth;

    public final int getDepth() {
        return depth;
    }

    public final void setDepth(int value) {
        depth = value;
    }

    /**
     * Defaults to a ColorPalette instance and has no setter, so one style object lasts for the
     * settings' lifetime.
     */
    private ShapeStyle style = new ColorPalette();

    public final ShapeStyle getStyle() {
        return style;
    }

    public ShapeLayoutSettings() {
    }

    /**
     * Final and returned directly, so every caller that fetches the section list shares it.
     */
    private final ResizableList<ShapeChild> sections = new ResizableList<ShapeChild>();

    public final ResizableList<ShapeChild> getSections() {
        return sections;
    }
}
