package com.belvovio.watermark.internal.pdf.internal.p41;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The cm operator (ISO 32000-1, 8.4.4): concatenates a matrix to the current transformation matrix.
 * The registry clones it for each cm that it reads.
 */
public class k extends CompositeCommand {
    public k() {
        super("cm", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
