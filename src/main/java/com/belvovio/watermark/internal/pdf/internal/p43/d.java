package com.belvovio.watermark.internal.pdf.internal.p43;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The BDC operator (ISO 32000-1, 14.6): begins a marked-content sequence with a property list.
 * The registry clones it for each BDC that it reads.
 */
public class d extends CompositeCommand {
    public d() {
        super("BDC", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
