package com.belvovio.watermark.internal.pdf.internal.p52;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The BX operator (ISO 32000-1, 7.8.2): begins a compatibility section.
 * The registry clones it for each BX that it reads.
 */
public class a extends CompositeCommand {
    public a() {
        super("BX", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
