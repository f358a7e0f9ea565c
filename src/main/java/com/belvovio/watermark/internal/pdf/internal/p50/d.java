package com.belvovio.watermark.internal.pdf.internal.p50;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The ' operator (ISO 32000-1, 9.4.3): moves to the next line and shows a text string.
 * The registry clones it for each ' that it reads.
 */
public class d extends CompositeCommand {
    public d() {
        super("'", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
