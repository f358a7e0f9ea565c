package com.belvovio.watermark.internal.c.a.pd.internal.style;

import com.belvovio.watermark.internal.css.pd.internal.keywords.NodeCollection;

/**
 * The computed style of an element (CSSOM, getComputedStyle): a read-only CSS declaration block
 * holding the computed values.
 */
public class StyleDeclaration extends NodeCollection {
    public StyleDeclaration(String declarations) {
        super(declarations);
    }
}
