package com.belvovio.watermark.internal.core.render.slides.internal.scene;

import com.belvovio.watermark.internal.drawing.FloatRectangle;

/**
 * The link of a drawn area of a slide: a URL, a slide of the presentation (by its zero-based
 * index), or a named jump (its kind, as the renderer numbers them), over the area's bounds.
 */
public class Hyperlink {
    private final FloatRectangle bounds;
    private final String url;
    private final int slideIndex;
    private final int kind;

    /** A link to a URL. */
    public Hyperlink(FloatRectangle bounds, String url) {
        this(bounds, url, -1, 0);
    }

    /** A link to a slide of the presentation. */
    public Hyperlink(FloatRectangle bounds, int slideIndex) {
        this(bounds, null, slideIndex, 0);
    }

    /** A named jump. */
    public Hyperlink(int kind, FloatRectangle bounds) {
        this(bounds, null, -1, kind);
    }

    private Hyperlink(FloatRectangle bounds, String url, int slideIndex, int kind) {
        this.bounds = bounds;
        this.url = url;
        this.slideIndex = slideIndex;
        this.kind = kind;
    }

    public final FloatRectangle getBounds() {
        return bounds;
    }

    /** The URL, or null for a slide or a named jump. */
    public final String getUrl() {
        return url;
    }

    /** The slide's zero-based index, or -1. */
    public final int getSlideIndex() {
        return slideIndex;
    }

    /** The named jump, or 0. */
    public final int getKind() {
        return kind;
    }
}
