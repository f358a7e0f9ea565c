package com.belvovio.watermark.internal.common.api.imaging;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * A colour and the colour it is replaced by (.NET System.Drawing.Imaging.ColorMap: OldColor,
 * NewColor).
 */
public class ColorMap {
    private Color2 sourceColor = Color2.getEmpty();

    private Color2 targetColor = Color2.getEmpty();

    public Color2 getSourceColor() {
        return this.sourceColor;
    }

    public void setSourceColor(Color2 value) {
        this.sourceColor = value;
    }

    public Color2 getTargetColor() {
        return this.targetColor;
    }

    public void setTargetColor(Color2 value) {
        this.targetColor = value;
    }
}
