package com.belvovio.watermark.internal.pdf.internal.p43;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The MP operator (ISO 32000-1, 14.6): designates a marked-content point.
 * The registry clones it for each MP that it reads.
 */
public class a extends CompositeCommand {
    public a() {
        super("MP", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
