package com.belvovio.watermark.internal.pdf.internal.p53;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The Do operator (ISO 32000-1, 8.8): paints an XObject.
 * The registry clones it for each Do that it reads.
 */
public class a extends CompositeCommand {
    public a() {
        super("Do", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
