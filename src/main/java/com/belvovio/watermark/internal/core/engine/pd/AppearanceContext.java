package com.belvovio.watermark.internal.core.engine.pd;

import com.belvovio.watermark.internal.pdf.Annotation;
import com.belvovio.watermark.internal.pdf.Annotation2;
import com.belvovio.watermark.internal.pdf.Rectangle2;
import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;

/**
 * An annotation as the context its appearance is built in: the annotation whose rectangle, border
 * and appearance characteristics the appearance stream draws.
 */
public abstract class AppearanceContext extends Annotation2 {
    protected AppearanceContext(AnnotationSource source, Annotation owner) {
        super(source, owner);
    }

    /**
     * Whether the fonts that appearances are written with are embedded as subsets; they are
     * embedded whole, as the annotation's text can be edited with any of the font's glyphs.
     */
    static boolean isUseFontSubset() {
        return false;
    }

    /** The rectangle the appearance is laid out in before the RD insets: the annotation's Rect. */
    public Rectangle2 getBaseRect() {
        return getRect();
    }

    /** Which appearance is being built: its key in the AP dictionary (N, R or D, Table 168). */
    public static class AppearanceContextOptions {
        private final String key;

        public AppearanceContextOptions(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }
}
