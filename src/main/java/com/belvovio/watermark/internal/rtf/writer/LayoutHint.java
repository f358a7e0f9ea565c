package com.belvovio.watermark.internal.rtf.writer;

import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

/**
 * How much higher a line is made for a font whose glyphs reach past its ascent or descent (tall
 * accents, stacked marks): the overshoot above and below, each as a fraction of the font's height.
 * Worked out once per character context.
 */
final class LayoutHint {
    private final double ascentFactor;
    private final double descentFactor;

    private LayoutHint(double ascentFactor, double descentFactor) {
        this.ascentFactor = ascentFactor;
        this.descentFactor = descentFactor;
    }

    static LayoutHint create(FontMetrics fontInfo, Object renderOptions, CharacterContext.HintOptions options) {
        if (options == null || !options.isEnabled() || fontInfo.getHeight() <= 0) {
            return new LayoutHint(0.0, 0.0);
        }
        Rectangle2D bounds = fontInfo.getFont().getMaxCharBounds(new FontRenderContext(null, true, true));
        double height = fontInfo.getHeight() / 1000.0;
        double above = Math.max(0.0, -bounds.getY() - fontInfo.getAscent() / 1000.0);
        double below = Math.max(0.0, bounds.getY() + bounds.getHeight() - fontInfo.getDescent() / 1000.0);
        return new LayoutHint(above / height, below / height);
    }

    double getAscentFactor() {
        return ascentFactor;
    }

    double getDescentFactor() {
        return descentFactor;
    }
}
