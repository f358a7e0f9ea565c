package com.belvovio.watermark.internal.shaded.lib.pd.internal.export;

import com.belvovio.watermark.internal.shaded.lib.pd.internal.model.PdfInfoSet;
import com.belvovio.watermark.internal.c.a.pd.internal.dxf.DxfReader;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * The state dimension text is formatted in: the drawing, its tables, the colour set for the text
 * (none unless set), the colour mode (0: every colour is the fallback colour; 1 by colour
 * number) and the fallback colour (black unless set).
 */
public class GraphicsState {
    private final PdfInfoSet infoSet;
    private final ResourceSet resources;
    private Color2 color;
    private int colorMode = 1;
    private Color2 fallbackColor = Color2.fromArgb(0xFF000000);

    public GraphicsState(com.belvovio.watermark.internal.c.a.pd.internal.cad.PdfInfoSet drawing, DxfReader reader) {
        this.infoSet = new PdfInfoSet(drawing);
        this.resources = new ResourceSet(reader);
    }

    public PdfInfoSet getInfoSet() {
        return this.infoSet;
    }

    public ResourceSet getResources() {
        return this.resources;
    }

    public Color2 getColor() {
        return this.color;
    }

    public void setColor(Color2 value) {
        this.color = value;
    }

    public int getColorMode() {
        return this.colorMode;
    }

    public void setColorMode(int value) {
        this.colorMode = value;
    }

    public Color2 getFallbackColor() {
        return this.fallbackColor;
    }

    public void setFallbackColor(Color2 value) {
        this.fallbackColor = value;
    }
}
