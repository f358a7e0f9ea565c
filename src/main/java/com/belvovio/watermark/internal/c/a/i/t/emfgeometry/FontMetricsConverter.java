package com.belvovio.watermark.internal.c.a.i.t.emfgeometry;

import com.belvovio.watermark.internal.c.a.i.t.graphics.FontMetrics;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.LogFont;

import java.awt.Font;

/**
 * The metrics of an EMF font (MS-WMF 2.2.1.2 LogFont): its face, weight 600 and above bold, italic,
 * the height's magnitude as the size (a negative height is the character height; a positive one,
 * the cell height, is taken as it stands); the default font without one.
 */
public final class FontMetricsConverter {
    private FontMetricsConverter() {
    }

    public static FontMetrics fromFont(LogFont logFont) {
        if (logFont == null) {
            return new FontMetrics(new Font(Font.SANS_SERIF, Font.PLAIN, 12));
        }
        String face = logFont.getFacename() == null || logFont.getFacename().trim().isEmpty()
                ? Font.SANS_SERIF : logFont.getFacename().trim();
        int style = (logFont.getWeight() >= 600 ? Font.BOLD : 0) | (logFont.getItalic() != 0 ? Font.ITALIC : 0);
        float size = Math.max(1, Math.abs(logFont.getHeight()));
        return new FontMetrics(new Font(face, style, 1).deriveFont(size));
    }
}
