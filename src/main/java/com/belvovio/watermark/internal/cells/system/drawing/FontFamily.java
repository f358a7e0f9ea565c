package com.belvovio.watermark.internal.cells.system.drawing;

import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;

/**
 * The family of a font, with its metrics in design units of an em of 2048 units (.NET
 * FontFamily.GetEmHeight, GetCellDescent), taken from the JDK's line metrics.
 */
public class FontFamily {
    private static final int EM_HEIGHT = 2048;
    private final String name;

    public FontFamily(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getEmHeight(int style) {
        return EM_HEIGHT;
    }

    public int getCellDescent(int style) {
        java.awt.Font font = new java.awt.Font(name, Font.toAwtStyle(style), EM_HEIGHT);
        LineMetrics metrics = font.getLineMetrics("Ag", new FontRenderContext(null, true, true));
        return Math.round(metrics.getDescent());
    }

    public int getCellAscent(int style) {
        java.awt.Font font = new java.awt.Font(name, Font.toAwtStyle(style), EM_HEIGHT);
        LineMetrics metrics = font.getLineMetrics("Ag", new FontRenderContext(null, true, true));
        return Math.round(metrics.getAscent());
    }
}
