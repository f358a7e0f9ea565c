package com.belvovio.watermark.internal.diagram.connector.shared.rendering;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.Rectangle2D;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF;

/**
 * A font text of a rendered page is drawn in: its family, its size in inches (the unit of the
 * page) and its style (1 bold, 2 italic, as java.awt.Font and GDI+ number them), through the
 * JDK's font of that family.
 */
public class DrawFont {
    private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);

    private final String name;
    private final float size;
    private final int style;
    private final Font font;

    public DrawFont(String name, float size, int style) {
        this.name = name;
        this.size = size;
        this.style = style;
        this.font = new Font(name, style & (Font.BOLD | Font.ITALIC), 1).deriveFont(size);
    }

    public String getName() {
        return name;
    }

    /** The size in inches. */
    public float getSize() {
        return size;
    }

    public int getStyle() {
        return style;
    }

    /** The JDK font at the size in inches (its outlines come in inches). */
    public Font toAwtFont() {
        return font;
    }

    /** The distance from the top of a line to its baseline, in inches. */
    public float getAscent() {
        return inPoints().getLineMetrics("Ag", CONTEXT).getAscent() / 72f;
    }

    /**
     * The font at its size in points: measures and outlines are taken at that size and brought to
     * inches, as a font a fraction of a unit high measures and outlines coarsely.
     */
    public Font inPoints() {
        return font.deriveFont(size * 72f);
    }

    /**
     * The size the text takes in one line: its advance and the font's line height, in inches.
     */
    public SizeF measureString(String text) {
        String value = text == null ? "" : text;
        Font points = inPoints();
        Rectangle2D bounds = points.getStringBounds(value, CONTEXT);
        LineMetrics metrics = points.getLineMetrics(value.isEmpty() ? "Ag" : value, CONTEXT);
        return new SizeF((float) bounds.getWidth() / 72f, metrics.getHeight() / 72f);
    }
}
