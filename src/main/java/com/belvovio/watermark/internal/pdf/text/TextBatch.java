package com.belvovio.watermark.internal.pdf.text;

import com.belvovio.watermark.internal.c.a.pd.internal.p67.TextStreamTracker;

/**
 * Many changes to the text of a content stream made as one: while the batch is open the text
 * layout defers its updates, and applies them once when the batch ends.
 */
public class TextBatch {
    private final TextStreamTracker root;
    private int depth;

    TextBatch(TextStreamTracker root) {
        this.root = root;
    }

    /** Opens the batch: the layout's updates wait until it ends. */
    public void beginMassChanges() {
        root.suspendUpdate();
        depth++;
    }

    /** Ends the batch opened last: the updates that waited are applied once the last one ends. */
    public void endMassChanges() {
        if (depth > 0) {
            depth--;
            root.resumeUpdate();
        }
    }
}
