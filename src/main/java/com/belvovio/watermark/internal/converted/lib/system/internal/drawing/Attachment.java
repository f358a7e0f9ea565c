package com.belvovio.watermark.internal.converted.lib.system.internal.drawing;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericLinkedNode;

/**
 * A font as the font list holds it: the list node whose value is the source it was read from.
 */
public class Attachment {
    private final GenericLinkedNode<?> node;

    public Attachment(GenericLinkedNode<?> node) {
        this.node = node;
    }

    public GenericLinkedNode<?> getNode() {
        return node;
    }
}
