package com.belvovio.watermark.internal.pdf.internal.p40;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The BT operator (ISO 32000-1, 9.4.1): begins a text object.
 * The registry clones it for each BT that it reads.
 */
public class a extends CompositeCommand {
    public a() {
        super("BT", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
