package com.belvovio.watermark.internal.pdf.text;

import com.belvovio.watermark.internal.c.a.pd.internal.p67.TextStreamTracker;

/**
 * Makes batches of text changes.
 */
public final class TextHelper {
    private TextHelper() {
    }

    /** A batch of changes to the text the layout keeps. */
    public static TextBatch createBatch(TextStreamTracker root) {
        return new TextBatch(root);
    }
}
