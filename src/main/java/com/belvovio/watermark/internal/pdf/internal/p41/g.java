package com.belvovio.watermark.internal.pdf.internal.p41;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The i operator (ISO 32000-1, 8.4.4): sets the flatness tolerance.
 * The registry clones it for each i that it reads.
 */
public class g extends CompositeCommand {
    public g() {
        super("i", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
