package com.belvovio.watermark.internal.core.api.pd.internal.graphics;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.AffineTransform;

/**
 * A font at a size (points) with its style flags (1 bold, 2 italic, 4 underlined), measured
 * through the JDK's font of that family.
 */
public class FontEntry {
    private static final FontRenderContext CONTEXT = new FontRenderContext(new AffineTransform(), true, true);

    private final String name;
    private final float size;
    private final int flags;
    private final Font font;

    public FontEntry(String name, float size, int flags) {
        this.name = name;
        this.size = size;
        this.flags = flags;
        int style = ((flags & 1) != 0 ? Font.BOLD : 0) | ((flags & 2) != 0 ? Font.ITALIC : 0);
        this.font = new Font(name, style, 1).deriveFont(size);
    }

    public String getName() {
        return name;
    }

    public float getSize() {
        return size;
    }

    public int getFlags() {
        return flags;
    }

    /** The advance of the text in this font (points). */
    public float measureWidth(String text) {
        if (text == null || text.isEmpty()) {
            return 0;
        }
        return (float) font.getStringBounds(text, CONTEXT).getWidth();
    }

    /** The underline's offset below the baseline (points). */
    public float getUnderlineOffset() {
        LineMetrics metrics = font.getLineMetrics("x", CONTEXT);
        return metrics.getUnderlineOffset();
    }

    /** The JDK font. */
    public Font toFont() {
        return font;
    }
}
