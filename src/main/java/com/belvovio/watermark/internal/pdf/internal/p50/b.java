package com.belvovio.watermark.internal.pdf.internal.p50;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The Tj operator (ISO 32000-1, 9.4.3): shows a text string.
 * The registry clones it for each Tj that it reads.
 */
public class b extends CompositeCommand {
    public b() {
        super("Tj", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
