package com.belvovio.watermark.internal.pdf.internal.p46;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The n operator (ISO 32000-1, 8.5.3): ends the path without filling or stroking it.
 * The registry clones it for each n that it reads.
 */
public class j extends CompositeCommand {
    public j() {
        super("n", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
