package com.belvovio.watermark.internal.rtf.writer;

/**
 * How text of a run is drawn: its fill, its outline (w:outline), its emboss or engrave effect
 * (w:emboss, w:imprint) and its shadow (w:shadow). A run drawn other than the default way is laid
 * out apart from its neighbours.
 */
final class RenderingMode {
    static final RenderingMode DEFAULT = new RenderingMode(false, false, false, false);

    private final boolean outline;
    private final boolean emboss;
    private final boolean imprint;
    private final boolean shadow;

    RenderingMode(boolean outline, boolean emboss, boolean imprint, boolean shadow) {
        this.outline = outline;
        this.emboss = emboss;
        this.imprint = imprint;
        this.shadow = shadow;
    }

    boolean isOutline() {
        return outline;
    }

    boolean isEmboss() {
        return emboss;
    }

    boolean isImprint() {
        return imprint;
    }

    boolean hasShadow() {
        return shadow;
    }

    static boolean equal(RenderingMode a, RenderingMode b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        return a.outline == b.outline && a.emboss == b.emboss && a.imprint == b.imprint && a.shadow == b.shadow;
    }
}
