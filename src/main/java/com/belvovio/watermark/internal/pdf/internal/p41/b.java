package com.belvovio.watermark.internal.pdf.internal.p41;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The J operator (ISO 32000-1, 8.4.4): sets the line cap style.
 * The registry clones it for each J that it reads.
 */
public class b extends CompositeCommand {
    public b() {
        super("J", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
