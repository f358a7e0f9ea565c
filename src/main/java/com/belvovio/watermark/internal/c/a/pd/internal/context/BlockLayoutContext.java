package com.belvovio.watermark.internal.c.a.pd.internal.context;

import com.belvovio.watermark.internal.c.a.pd.internal.attributes.AttributeIndex;
import java.awt.Color;

/**
 * A formatting object laid out as a block box: its background colour (none: transparent), its
 * opacity (0 to 1) and its margins.
 */
public class BlockLayoutContext {
    private Color background;
    private float opacity = 1f;
    private AttributeIndex boxIndex = AttributeIndex.EMPTY;

    public Color getBackground() {
        return background;
    }

    public void setBackground(Color value) {
        background = value;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float value) {
        opacity = value;
    }

    /** The widths of the box's margins. */
    public AttributeIndex getBoxIndex() {
        return boxIndex;
    }

    public void setBoxIndex(AttributeIndex value) {
        boxIndex = value;
    }
}
