package com.belvovio.watermark.internal.vendor.imaging.engine.drawing.cssparser;

import com.belvovio.watermark.internal.svg.path.ResourceLoader;

/** What a CSS parser runs with: the loader of the style sheets that @import names. */
public class CssParserContext {
    private final ResourceLoader loader;

    public CssParserContext(ResourceLoader loader) {
        this.loader = loader;
    }

    public ResourceLoader getLoader() {
        return this.loader;
    }
}
