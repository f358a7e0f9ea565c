package com.belvovio.watermark.internal.pdf.internal.p41;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The Q operator (ISO 32000-1, 8.4.4): restores the graphics state.
 * The registry clones it for each Q that it reads.
 */
public class j extends CompositeCommand {
    public j() {
        super("Q", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
