package com.belvovio.watermark.internal.shaded.engine.pd.internal.traversal;

import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;

/**
 * A handler of an element that generates no content of its own before or after the element's
 * children (no ::before or ::after boxes): only what it writes when the element matches and when
 * its visit ends.
 */
public abstract class ElementHandler extends TreeTraverser {

    @Override
    public void visitBefore(DocumentInfo el) {
    }

    @Override
    public void visitAfter(DocumentInfo el) {
    }
}
