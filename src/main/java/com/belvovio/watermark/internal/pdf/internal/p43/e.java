package com.belvovio.watermark.internal.pdf.internal.p43;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The EMC operator (ISO 32000-1, 14.6): ends a marked-content sequence.
 * The registry clones it for each EMC that it reads.
 */
public class e extends CompositeCommand {
    public e() {
        super("EMC", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
