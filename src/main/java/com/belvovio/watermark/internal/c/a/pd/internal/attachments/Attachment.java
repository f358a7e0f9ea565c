package com.belvovio.watermark.internal.c.a.pd.internal.attachments;

import com.belvovio.watermark.internal.c.a.pd.internal.nodes.LayoutNode;

/**
 * An inline area that is not a block's (text, an image's viewport...), placed within a box.
 */
public abstract class Attachment extends LayoutNode {
    @Override
    public boolean isBlank() {
        return false;
    }
}
