package com.belvovio.watermark.internal.pdf.internal.p45;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The c operator (ISO 32000-1, 8.5.2): appends a cubic Bezier curve.
 * The registry clones it for each c that it reads.
 */
public class c extends CompositeCommand {
    public c() {
        super("c", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
