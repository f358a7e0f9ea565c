package com.belvovio.watermark.internal.pdf.internal.p43;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The BMC operator (ISO 32000-1, 14.6): begins a marked-content sequence.
 * The registry clones it for each BMC that it reads.
 */
public class c extends CompositeCommand {
    public c() {
        super("BMC", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
