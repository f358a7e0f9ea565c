package com.belvovio.watermark.internal.pdf.internal.p42;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The BI operator (ISO 32000-1, 8.9.7): begins an inline image object.
 * The registry clones it for each BI that it reads.
 */
public class a extends CompositeCommand {
    public a() {
        super("BI", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
