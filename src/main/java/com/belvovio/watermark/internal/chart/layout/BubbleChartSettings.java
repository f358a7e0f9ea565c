/*
 * Holds a bubble chart's settings as plain fields behind getters and setters: whether colors vary,
 * whether negative bubbles are shown, what bubble size stands for, a bubble scale, and shape and
 * text property objects. Only the scale setter checks its input. The other setters store whatever
 * they are given, null included.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ExtensionListData;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.BandFormatsElementData;

class BubbleChartSettings extends GlyphTableBase {

    private boolean varyColors;
    /**
     * Stored as given with no range check, and zero until set.
     */
    private int bubbleSizeRepresents;
    /**
     * Starts at 100, and setBubbleScale accepts only 0 to 300 inclusive, so the field always stays
     * in that range.
     */
    private int bubbleScale = 100;
    private BandFormatsElementData shapeProperties;
    private ExtensionListData textProperties;

    public boolean isVaryColors() {
        return this.varyColors;
    }

    public void setVaryColors(boolean value) {
        this.varyColors = value;
    }

    private boolean showNegativeBubbles;

    /**
     * Whether bubbles of negative size are shown (c:bubbleChart/c:showNegBubbles, ECMA-376 Part 1,
     * 21.2.2): drawn at the size of their absolute value, else left out. False until the chart's
     * reader sets it.
     */
    public boolean isShowNegativeBubbles() {
        return this.showNegativeBubbles;
    }

    public void setShowNegativeBubbles(boolean value) {
        this.showNegativeBubbles = value;
    }

    public int getBubbleSizeRepresents() {
        return this.bubbleSizeRepresents;
    }

    public void setBubbleSizeRepresents(int value) {
        this.bubbleSizeRepresents = value;
    }

    public int getBubbleScale() {
        return this.bubbleScale;
    }

    public void setBubbleScale(int value) {
        // Both ends are allowed: 0 and 300 are stored, while -1 or 301 throw and leave the
        // previous value in place.
        if (value < 0 || value > 300) {
            throw new ArgumentOutOfRangeException("BubbleSizeScale can be from 0 to 300.");
        }
        this.bubbleScale = value;
    }

    public BandFormatsElementData getShapeProperties() {
        return this.shapeProperties;
    }

    public void setShapeProperties(BandFormatsElementData value) {
        this.shapeProperties = value;
    }

    public ExtensionListData getTextProperties() {
        return this.textProperties;
    }

    public void setTextProperties(ExtensionListData value) {
        this.textProperties = value;
    }
}
