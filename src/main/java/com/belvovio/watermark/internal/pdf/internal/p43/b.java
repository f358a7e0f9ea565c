package com.belvovio.watermark.internal.pdf.internal.p43;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The DP operator (ISO 32000-1, 14.6): designates a marked-content point with a property list.
 * The registry clones it for each DP that it reads.
 */
public class b extends CompositeCommand {
    public b() {
        super("DP", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
