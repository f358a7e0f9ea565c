package com.belvovio.watermark.internal.pdf.internal.p49;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The Tm operator (ISO 32000-1, 9.4.2): sets the text matrix and the text line matrix.
 * The registry clones it for each Tm that it reads.
 */
public class c extends CompositeCommand {
    public c() {
        super("Tm", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
