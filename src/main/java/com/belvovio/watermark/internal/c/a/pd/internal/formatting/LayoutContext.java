package com.belvovio.watermark.internal.c.a.pd.internal.formatting;

import com.belvovio.watermark.internal.c.a.pd.internal.fo.FoNode;
import java.awt.Rectangle;

/**
 * An fo:static-content (XSL-FO 1.1 6.4.19): the flow name of the region it fills (or one of the
 * reserved "xsl-footnote-separator" and "xsl-before-float-separator"), its page sequence and the
 * region's viewport rectangle (millipoints).
 */
public class LayoutContext implements FoNode {
    private final String name;
    private final DocumentRoot page;
    private final Rectangle bounds;

    public LayoutContext(String name, DocumentRoot page, Rectangle bounds) {
        this.name = name;
        this.page = page;
        this.bounds = bounds;
    }

    /** The flow-name (7.25.5). */
    public String getName() {
        return name;
    }

    /** The page sequence the static content is in. */
    public DocumentRoot getPage() {
        return page;
    }

    /** The viewport rectangle of the region the content fills. */
    public Rectangle getBounds() {
        return bounds;
    }
}
