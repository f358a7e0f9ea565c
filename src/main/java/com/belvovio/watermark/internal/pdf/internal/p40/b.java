package com.belvovio.watermark.internal.pdf.internal.p40;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The ET operator (ISO 32000-1, 9.4.1): ends a text object.
 * The registry clones it for each ET that it reads.
 */
public class b extends CompositeCommand {
    public b() {
        super("ET", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
