package com.belvovio.watermark.internal.shaded.engine.pd.internal.pending;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Element2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;

/**
 * Puts the document of a frame into the layout: its document element is queued as a pending node
 * under the frame's node, so the frame's content is laid out inside the frame.
 */
public class FrameBuilder {
    private final PendingNode owner;

    public FrameBuilder(PendingNode owner) {
        this.owner = owner;
    }

    /** Queues the document's element; a frame without a document (or an empty one) adds nothing. */
    public void appendFrame(HtmlDocument2 document) {
        Element2 root = document == null ? null : document.getDocumentElement();
        if (root != null) {
            PendingNode pending = owner.createPendingNode(root);
            pending.getQueue().enqueue(pending);
        }
    }
}
